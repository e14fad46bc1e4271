package com.intellij.platform.split.connection.client

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/**
 * The frontend's connection to its server: the server address, whether a connection is active, and the scope its
 * background work runs in.
 */
class ConnectionManager {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @Volatile
  private var serverUri: URI? = null

  @Volatile
  private var connectionActive: Boolean = false

  fun setServerUri(uri: URI) {
    serverUri = uri
  }

  fun setConnectionActive(active: Boolean) {
    connectionActive = active
  }

  fun scope(): CoroutineScope = scope

  companion object {
    fun getInstance(): ConnectionManager = service()
  }
}
