// Stand-in for the host's API: the service that forwards ports between backend and clients.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
  @Deprecated("Use getPorts()")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}

/** A port is forwarded already: [port] is the one that is. */
class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)
