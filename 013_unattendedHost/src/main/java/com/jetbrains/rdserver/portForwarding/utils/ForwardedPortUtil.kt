package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort

object ForwardedPortUtil {
  /** True for a TCP port forwarded for all clients by the host rather than by a user of one client. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = port.configuration.isGlobalForwardedPort()
}
