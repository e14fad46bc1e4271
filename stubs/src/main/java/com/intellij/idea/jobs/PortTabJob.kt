// Stand-in for the host's API: the host's part of telling a client's port-forwarding tab about new ports.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabStateUpdater

/** `job port-tab KIND:PORT[:COUNTERPART]...`: KIND is global, direct, reversed or exposed; each port is announced
 *  to the tab's updater as added, then the tab's lists are printed. */
class PortTabJob : HostJob {
  override val name = "port-tab"

  override fun run(args: List<String>) {
    val protocol = UnconnectedProtocol("port-tab")
    val session = ClientAppSession(protocol)
    val lifetime = LifetimeDefinition()
    val state = PortForwardingTabState()
    val updater = PortForwardingTabStateUpdater(lifetime, state)
    try {
      args.map(::parseForwardedPort).forEach { updater.portAdded(session, it) }
      println("reversed=${state.reverseForwardPorts.size} direct=${state.directForwardPorts.size} " +
              "exposed=${state.exposedPorts.size} all=${state.allForwardedPorts.size}")
    }
    finally {
      lifetime.terminate()
    }
  }
}
