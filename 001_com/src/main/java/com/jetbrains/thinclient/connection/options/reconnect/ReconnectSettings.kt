package com.jetbrains.thinclient.connection.options.reconnect

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How the client reconnects: the pause between failed attempts. */
@Service(Service.Level.APP)
class ReconnectSettings {
  var reconnectDelay: Duration = 5.seconds

  companion object {
    fun getInstance(): ReconnectSettings = service()
  }
}
