// Stand-in for the host's API: the host reconnecting a client session to an end point.
package com.intellij.idea.jobs

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostJob
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionParameters
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.ConnectionSupervisor
import com.jetbrains.thinclient.connection.PingTracker
import com.jetbrains.thinclient.connection.ReconnectLoop
import com.jetbrains.thinclient.connection.SessionConnection
import com.jetbrains.thinclient.connection.SessionContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URI

/** `job reconnect URI CLIENT_ID`: retries a session's connection to URI's host and port for at most thirty seconds. */
class ReconnectJob : HostJob {
  override val name = "reconnect"

  override fun run(args: List<String>) {
    val settings = ConnectionSettings(URI(args.getOrNull(0) ?: "tcp://127.0.0.1:5990"), ClientId(args.getOrNull(1) ?: ClientId::class.java.simpleName))
    val lifetime = LifetimeDefinition()
    val session = SessionContext(lifetime, SessionConnection(settings.uri.toString(), settings.clientId),
                                 ConnectionParameters(TransportType.TCP, true), PingTracker())
    try {
      runBlocking {
        withTimeoutOrNull(30_000) {
          coroutineScope { ReconnectLoop(MutableStateFlow(settings), ConnectionSupervisor(session)).run(this) }
        }
      }
    } finally {
      lifetime.terminate()
    }
  }
}
