package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PortForwardingTabStateUpdaterTest {
  private fun port(target: Int, type: PortType, direction: PortDirectionType) = object : ForwardedPort {
    override val targetPortNumber = target
    override val counterpartPortNumber: Int? = null
    override val configuration: PortConfiguration = PortConfiguration.TcpForwarding(type, direction)
    override val presentation = PortPresentation()
  }

  @Test
  fun hostPortsAndUnknownPortsLeaveTheTabAlone() {
    val protocol = UnconnectedProtocol("t")
    val session = ClientAppSession(protocol)
    val lifetime = LifetimeDefinition()
    val state = PortForwardingTabState()
    val updater = PortForwardingTabStateUpdater(lifetime, state)

    updater.portAdded(session, port(8080, PortType.GLOBAL, PortDirectionType.DIRECT))
    val userPort = port(3000, PortType.PER_CLIENT, PortDirectionType.REVERSED)
    updater.nameChanged(session, userPort, null, "web")
    updater.stateChanged(session, userPort, ServerSocketPortState.Assigned(13000))
    updater.portRemoved(session, userPort)
    state.isSaving = true
    updater.portAdded(session, userPort)

    assertEquals(0, state.allForwardedPorts.size)
    assertEquals(null, state.removeForwardedPortAt(0))
    lifetime.terminate()
  }
}
