/*
 * Selects forwarded ports by direction and port number. The two named helpers fix the direction,
 * DIRECT for ports forwarded from the backend and REVERSED for ports forwarded from the frontend,
 * and match on the target port. The general functions take the direction as an argument and match
 * on either the target port or the counterpart port.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.directionType

internal object ForwardedPortsFilter {
  /** Ports forwarded from the backend (direct) whose target is [portNumber]. */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)

  /** Ports forwarded from the frontend (reversed) whose target is [portNumber]. */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)

  /**
   * A port is kept only when both its direction and its port number match; the input order is
   * preserved, and no match gives an empty list.
   */
  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, type: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { it.configuration.directionType == type && it.targetPortNumber == portNumber }

  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, type: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { it.configuration.directionType == type && it.counterpartPortNumber == portNumber }
}
