package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlin.time.Duration.Companion.seconds

/** The client's connection settings. */
@Service(Service.Level.APP)
class ConnectionSettingsService {
  fun getHandshakeOptions(): HandshakeOptions = HandshakeOptions(30.seconds)

  companion object {
    fun getInstance(): ConnectionSettingsService = service()
  }
}
