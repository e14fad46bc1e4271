package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ForwardedPortValidatorTest {
  private fun port(target: Int, counterpart: Int?, type: PortType, direction: PortDirectionType) = object : ForwardedPort {
    override val targetPortNumber = target
    override val counterpartPortNumber = counterpart
    override val configuration: PortConfiguration = PortConfiguration.TcpForwarding(type, direction)
    override val presentation = PortPresentation()
  }

  @Test
  fun goodAndBadPorts() {
    val forwarded = listOf(port(8080, 18080, PortType.GLOBAL, PortDirectionType.DIRECT),
                           port(5000, 6000, PortType.PER_CLIENT, PortDirectionType.REVERSED))
    assertNull(ForwardedPortValidator.validatePort(forwarded, port(3000, null, PortType.GLOBAL, PortDirectionType.DIRECT)))
    assertEquals(PortForwardingResult.PortOutOfValidRange(70000, 1..65535),
                 ForwardedPortValidator.validatePort(forwarded, port(70000, null, PortType.GLOBAL, PortDirectionType.DIRECT)))
    assertEquals(PortForwardingResult.PortAlreadyForwarded(8080),
                 ForwardedPortValidator.validatePort(forwarded, port(8080, null, PortType.PER_CLIENT, PortDirectionType.DIRECT)))
    assertEquals(PortForwardingResult.PortAlreadyForwarded(5000),
                 ForwardedPortValidator.validatePort(forwarded, port(5000, null, PortType.PER_CLIENT, PortDirectionType.REVERSED)))
    assertNull(ForwardedPortValidator.validatePort(forwarded, ExposedPorts.exposed(9000)))
    assertEquals(PortForwardingResult.PortOutOfValidRange(0, 1..65535), ForwardedPortValidator.validatePortInRange(0))
  }

  private object ExposedPorts {
    fun exposed(n: Int) = object : ForwardedPort {
      override val targetPortNumber = n
      override val counterpartPortNumber: Int? = null
      override val configuration: PortConfiguration = PortConfiguration.UrlExposure("http://localhost:$n")
      override val presentation = PortPresentation()
    }
  }
}
