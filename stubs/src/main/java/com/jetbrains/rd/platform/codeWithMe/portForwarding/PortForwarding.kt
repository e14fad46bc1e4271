// Stand-in for the host's API: forwarded ports, their configurations and forwarding results.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

enum class PortDirectionType { DIRECT, REVERSED }

enum class PortType { GLOBAL, PER_CLIENT }

abstract class PortConfiguration {
  /** A TCP port forwarded between backend and frontend, in [direction], for all clients or one. */
  open class TcpForwarding(val type: PortType, val direction: PortDirectionType) : PortConfiguration()
  /** A backend port exposed under a URL. */
  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

fun PortConfiguration.isGlobalForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == PortType.GLOBAL && direction == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == PortType.PER_CLIENT && direction == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == PortType.PER_CLIENT && direction == PortDirectionType.REVERSED

fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure

/** The direction of a forwarded TCP port, or null for an exposed one. */
val PortConfiguration.directionType: PortDirectionType? get() = (this as? PortConfiguration.TcpForwarding)?.direction

interface ForwardedPort {
  /** The port number on the side that the forwarding targets. */
  val targetPortNumber: Int
  /** The port number on the other side, once it is known. */
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  /** How the port is shown to users. */
  val presentation: PortPresentation
}

/** The name, description, icon and tooltip a forwarded port is shown with. */
class PortPresentation(
  var name: String? = null,
  var description: String? = null,
  var icon: Icon? = null,
  var tooltip: String? = null,
)

sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()
  sealed class Error : PortForwardingResult() {
    /** What went wrong, from the error's own fields. */
    val message: String get() = toString()
  }
  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error()
  data class PortAlreadyForwarded(val portNumber: Int) : Error()
  data class CyclicForwardingError(val portNumber: Int) : Error()
  data class DeclinedByUsers(val portNumber: Int) : Error()
}
