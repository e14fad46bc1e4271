// Stand-in for the host's API: the host opening a client connection to an end point.
package com.intellij.idea.jobs

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostJob
import com.intellij.platform.split.connection.A.N
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionOpener
import com.jetbrains.thinclient.connection.ConnectionSettings
import kotlinx.coroutines.runBlocking
import java.net.URI

/** `job open-connection URI CLIENT_ID`: opens a TCP connection to URI's host and port, hands the client id over, prints the transport. */
class OpenConnectionJob : HostJob {
  override val name = "open-connection"

  override fun run(args: List<String>) {
    val settings = ConnectionSettings(URI(args.getOrNull(0) ?: "tcp://127.0.0.1:5990"), ClientId(args.getOrNull(1) ?: ClientId::class.java.simpleName))
    val lifetime = LifetimeDefinition()
    try {
      val connection = runBlocking { ConnectionOpener.connect(lifetime, settings, null) }
      println("${connection.transport.name} connected=${N.A(connection.transport.P())}")
    } finally {
      lifetime.terminate()
    }
  }
}
