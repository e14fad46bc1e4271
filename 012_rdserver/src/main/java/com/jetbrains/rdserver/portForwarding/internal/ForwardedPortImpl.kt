package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** A port the backend forwards: its number, labels, configuration and presentation; invalid once removed. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /** The other side's number is not known until the forwarding is set up. */
  override val counterpartPortNumber: Int? = null

  @Volatile
  var isValid: Boolean = true

  override fun toString(): String = "ForwardedPort($targetPortNumber, ${configuration::class.java.simpleName}, labels=$labels)"

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
