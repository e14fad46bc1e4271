package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator
import java.util.concurrent.CopyOnWriteArrayList

/** Forwards suggested backend ports to all clients and remembers which ones it forwarded. */
object ForwardPortAction {
  private val forwardedPorts = CopyOnWriteArrayList<ForwardedPort>()

  /** Whether the backend port [hostPort] is forwarded. */
  fun isPortForwarded(hostPort: Int): Boolean = forwardedPorts.any { it.targetPortNumber == hostPort }

  /** Forwards the suggested host port (global, direct); null when the validator refuses it. */
  @Synchronized
  fun forwardPortForSuggestion(suggestion: Suggestion, project: Project): ForwardedPort? {
    val port = ForwardedPortImpl.create(suggestion.suggestedHostPort, emptySet(),
                                        PortConfiguration.TcpForwarding(PortType.GLOBAL, PortDirectionType.DIRECT),
                                        PortPresentation(project.name))
    if (ForwardedPortValidator.validatePort(forwardedPorts, port) != null) return null
    forwardedPorts.add(port)
    return port
  }
}
