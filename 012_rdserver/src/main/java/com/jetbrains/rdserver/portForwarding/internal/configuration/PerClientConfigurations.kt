package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

/** What a client asked for when it had a port forwarded for itself. */
class PerClientPortAttributes(val preferredPortNumber: Int)

/** A backend port forwarded to one client. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortType.PER_CLIENT, PortDirectionType.DIRECT)

/** A client's port forwarded to the backend. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortType.PER_CLIENT, PortDirectionType.REVERSED)
