// Stand-in for the host's API: the host opening a guest's project session and creating its per-guest services.
package com.intellij.idea.jobs

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** `job guest-connect CLIENT_ID`: a guest session over a loopback protocol; each guest service registered gets connectGuest(). */
class GuestConnectJob : HostJob {
  override val name = "guest-connect"

  override fun run(args: List<String>) {
    val clientId = ClientId(args.firstOrNull() ?: error("usage: job guest-connect CLIENT_ID"))
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val socket = Socket(server.inetAddress, server.localPort)
      val session = ClientProjectSession(ProjectImpl("shared", null), ClientAppSession(Protocol(clientId.value, socket), clientId = clientId))
      ClientSessionsManager.addProjectSession(session, ClientKind.GUEST)
      for (entry in PluginDescriptors.byName("com.intellij.projectService").filter { it.attributes["client"] == "guest" }) {
        val cls = Class.forName(entry.attributes.getValue("serviceImplementation"))
        val ctor = cls.getDeclaredConstructor(ClientProjectSession::class.java, CoroutineScope::class.java).also { it.isAccessible = true }
        val service = ctor.newInstance(session, CoroutineScope(Dispatchers.Default))
        cls.getMethod("connectGuest").invoke(service)
        println("guest ${clientId.value} connected through ${cls.simpleName}")
      }
    }
  }
}
