// Stand-in for the host's API: the host handing a client session's end point to its connection supervisor.
package com.intellij.idea.jobs

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostJob
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionEndpoint
import com.jetbrains.thinclient.connection.ConnectionParameters
import com.jetbrains.thinclient.connection.ConnectionSupervisor
import com.jetbrains.thinclient.connection.PingTracker
import com.jetbrains.thinclient.connection.SessionConnection
import com.jetbrains.thinclient.connection.SessionContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URI

/** `job supervise-connection URI CLIENT_ID`: supervises a TCP connection to URI's host and port for ten seconds. */
class SuperviseConnectionJob : HostJob {
  override val name = "supervise-connection"

  override fun run(args: List<String>) {
    val endpoint = ConnectionEndpoint(URI(args.getOrNull(0) ?: "tcp://127.0.0.1:5990"))
    val clientId = ClientId(args.getOrNull(1) ?: ClientId::class.java.simpleName)
    val lifetime = LifetimeDefinition()
    val session = SessionContext(lifetime, SessionConnection(endpoint.uri.toString(), clientId),
                                 ConnectionParameters(TransportType.TCP, false), PingTracker())
    try {
      runBlocking { withTimeoutOrNull(10_000) { ConnectionSupervisor(session).collectConnectionInfo(MutableStateFlow(endpoint)) } }
    } finally {
      lifetime.terminate()
    }
  }
}
