// Stand-in for the host's API: the host's part of a request to forward a port (builds the ports, asks the validator).
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator

private class Port(override val targetPortNumber: Int, override val counterpartPortNumber: Int?,
                   override val configuration: PortConfiguration) : ForwardedPort {
  override val presentation = PortPresentation()
}

/** Parses `KIND:PORT[:COUNTERPART]` (KIND: global, direct, reversed or exposed) into a forwarded port. */
internal fun parseForwardedPort(spec: String): ForwardedPort {
  val parts = spec.split(':')
  val target = parts[1].toInt()
  val counterpart = parts.getOrNull(2)?.toInt()
  val configuration = when (parts[0]) {
    "global" -> PortConfiguration.TcpForwarding(PortType.GLOBAL, PortDirectionType.DIRECT)
    "direct" -> PortConfiguration.TcpForwarding(PortType.PER_CLIENT, PortDirectionType.DIRECT)
    "reversed" -> PortConfiguration.TcpForwarding(PortType.PER_CLIENT, PortDirectionType.REVERSED)
    "exposed" -> PortConfiguration.UrlExposure("http://localhost:$target")
    else -> error("unknown port kind: ${parts[0]}")
  }
  return Port(target, counterpart, configuration)
}

/** `job forward-port KIND:PORT[:COUNTERPART]... -- KIND:PORT`: KIND is global, direct, reversed or exposed;
 *  the ports before `--` are already forwarded, the one after is checked. */
class ForwardPortJob : HostJob {
  override val name = "forward-port"

  override fun run(args: List<String>) {
    val split = args.indexOf("--")
    require(split >= 0 && split + 1 < args.size) { "usage: KIND:PORT[:COUNTERPART]... -- KIND:PORT" }
    val forwarded = args.subList(0, split).map(::parseForwardedPort)
    val result = ForwardedPortValidator.validatePort(forwarded, parseForwardedPort(args[split + 1]))
    println(result ?: "valid")
  }
}
