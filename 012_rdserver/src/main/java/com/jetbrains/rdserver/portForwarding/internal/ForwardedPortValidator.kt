/*
 * Checks whether a forwarded port can be added alongside the ports already in the list. It returns
 * null when the port passes, and otherwise a PortForwardingResult for the first failed check.
 * validatePort picks the check from the configuration kind: global and per-client direct ports get
 * the direct check, per-client reversed ports get the reverse check, and exposed ports get only
 * the range check. The direct and reverse checks test range, then duplicate target, then a cycle
 * with an opposite-direction port.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * A null result means valid. The when takes the first matching branch, and a configuration
   * outside the four kinds makes error() throw IllegalStateException instead of returning a
   * result.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    val result = when {
      configuration.isGlobalForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientDirectForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
      configuration.isExposedPort() -> validateExposedPort(port)
      else -> error("Unexpected port configuration type ${configuration::class.simpleName}")
    }

    // The guard keeps the message string from being built when debug logging is off.
    if (logger.isDebugEnabled) {
      logger.debug("Validate port: result=${result}", null)
    }
    return result
  }

  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    return if (portNumber !in PortForwardingConfiguration.validPortsRange) {
      // The failure result carries both the rejected number and the allowed range.
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
    else {
      null
    }
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // require throws IllegalArgumentException on a mismatched kind, which validatePort's dispatch
    // rules out.
    require(forwardedPort.configuration.isGlobalForwardedPort() || forwardedPort.configuration.isPerClientDirectForwardedPort()) { "Expected corresponding configuration, but was ${forwardedPort.configuration.javaClass.simpleName}" }

    val localPort = forwardedPort.targetPortNumber

    // Range is tested first, so an out-of-range number is reported as such even if it is also
    // already forwarded.
    val invalidRangePortResult = validatePortInRange(localPort)
    if (invalidRangePortResult != null) return invalidRangePortResult

    // Any backend-side forwarding with the same target number makes this a duplicate.
    val alreadyForwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(ports, localPort)
    if (alreadyForwardedPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(localPort)
    }

    if (isBackendCyclicForwarding(ports, localPort)) {
      return PortForwardingResult.CyclicForwardingError(localPort)
    }

    return null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort()) { "Expected PerClientReversedForwardedPortConfiguration, but was ${forwardedPort.configuration.javaClass.simpleName}" }

    val localPort = forwardedPort.targetPortNumber

    val invalidRangePortResult = validatePortInRange(localPort)
    if (invalidRangePortResult != null) return invalidRangePortResult

    // This mirrors the direct check but looks for duplicates among frontend-side forwardings.
    val alreadyForwardedPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, localPort)
    if (alreadyForwardedPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(localPort)
    }

    if (isFrontendCyclicForwarding(ports, localPort)) {
      return PortForwardingResult.CyclicForwardingError(localPort)
    }

    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort()) { "Expected PerClientReversedForwardedPortConfiguration, but was ${forwardedPort.configuration::class.simpleName}" }

    // Exposed ports are checked only for range, with no duplicate or cycle test.
    val localPort = forwardedPort.targetPortNumber

    val invalidRangePortResult = validatePortInRange(localPort)
    if (invalidRangePortResult != null) return invalidRangePortResult

    return null
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
  }

  // call when backend want to forward port.
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Direct ports are matched on their target and reversed ports on their counterpart. If either
    // set is empty, no pair can form a loop, so the nested scan is skipped.
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, type = PortDirectionType.DIRECT, portNumber = portNumber)
    if (directPorts.isEmpty()) return false

    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, type = PortDirectionType.REVERSED, portNumber = portNumber)
    if (reversePorts.isEmpty()) return false

    for (backendPort in directPorts) {
      for (frontendPort in reversePorts) {
        if (isPortsCauseCyclicForwarding(backendPort, frontendPort)) {
          return true
        }
      }
    }

    return false
  }

  // call when frontend want to forward port.
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // This is the backend case with target and counterpart swapped, because the requested number
    // here is on the frontend side.
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, type = PortDirectionType.DIRECT, portNumber = portNumber)
    if (directPorts.isEmpty()) return false

    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, type = PortDirectionType.REVERSED, portNumber = portNumber)
    if (reversePorts.isEmpty()) return false

    for (backendPort in directPorts) {
      for (frontendPort in reversePorts) {
        if (isPortsCauseCyclicForwarding(backendPort, frontendPort)) {
          return true
        }
      }
    }

    return false
  }

  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // A pair is cyclic when each port's target is the other's counterpart. For example, a direct
    // port with target 8080 and counterpart 9090, paired with a reversed port with target 9090 and
    // counterpart 8080, is a cycle. If the direct counterpart were 9091, the second comparison
    // would fail and no cycle would be reported.
    val isEqualBackendTargetPorts = directPort.targetPortNumber == reversePort.counterpartPortNumber
    if (!isEqualBackendTargetPorts) return false

    return directPort.counterpartPortNumber == reversePort.targetPortNumber
  }
}
