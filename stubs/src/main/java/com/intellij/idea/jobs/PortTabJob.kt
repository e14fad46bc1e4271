// Stand-in for the host's API: the host's part of telling a client's port-forwarding tab about new ports.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabStateUpdater

/** `job port-tab KIND:PORT[:COUNTERPART]...`: KIND is global, direct, reversed or exposed; each port is announced
 *  to the tab's updater as added, then the tab's lists are printed. */
class PortTabJob : HostJob {
  override val name = "port-tab"

  private class Port(override val targetPortNumber: Int, override val counterpartPortNumber: Int?,
                     override val configuration: PortConfiguration) : ForwardedPort {
    override val presentation = PortPresentation()
  }

  private fun parse(spec: String): ForwardedPort {
    val parts = spec.split(':')
    val target = parts[1].toInt()
    val configuration = when (parts[0]) {
      "global" -> PortConfiguration.TcpForwarding(PortType.GLOBAL, PortDirectionType.DIRECT)
      "direct" -> PortConfiguration.TcpForwarding(PortType.PER_CLIENT, PortDirectionType.DIRECT)
      "reversed" -> PortConfiguration.TcpForwarding(PortType.PER_CLIENT, PortDirectionType.REVERSED)
      "exposed" -> PortConfiguration.UrlExposure("http://localhost:$target")
      else -> error("unknown port kind: ${parts[0]}")
    }
    return Port(target, parts.getOrNull(2)?.toInt(), configuration)
  }

  override fun run(args: List<String>) {
    val protocol = object : IProtocol {
      override val name = "port-tab"
      override fun send(message: String) {}
      override fun receive(): String? = null
      override fun close() {}
    }
    val session = ClientAppSession(protocol)
    val lifetime = LifetimeDefinition()
    val state = PortForwardingTabState()
    val updater = PortForwardingTabStateUpdater(lifetime, state)
    try {
      args.map(::parse).forEach { updater.portAdded(session, it) }
      println("reversed=${state.reverseForwardPorts.size} direct=${state.directForwardPorts.size} " +
              "exposed=${state.exposedPorts.size} all=${state.allForwardedPorts.size}")
    }
    finally {
      lifetime.terminate()
    }
  }
}
