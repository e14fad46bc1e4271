package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionEndpoint
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/** Connects [userName] to the links it is asked for, in [scope]; [terminate] ends it. */
class LinkConnectionLoop(private val userName: String, private val scope: CoroutineScope) {
  fun getUserName(): String = userName

  /** Ends the loop and everything it runs. */
  fun terminate() {
    scope.cancel()
  }

  object Disconnect : ConnectionRequest

  class NewConnection(val url: URI) : ConnectionRequest

  /** A running connection: the address it follows ([urlFlow]) and its [job]. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionEndpoint>, val job: Job)

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
