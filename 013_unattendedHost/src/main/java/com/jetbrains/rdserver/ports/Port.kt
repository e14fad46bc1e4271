package com.jetbrains.rdserver.ports

import java.net.InetAddress
import java.net.ServerSocket

/** A port the host listens on. */
sealed interface Port {
  /** Opens a server socket on [host] (loopback when null) at this port. */
  fun bind(host: InetAddress?): ServerSocket
}

/** The port number given on the command line. */
data class FixedPort(val number: Int) : Port {
  override fun bind(host: InetAddress?): ServerSocket = ServerSocket(number, 50, host ?: InetAddress.getLoopbackAddress())
}

/** Any free port, chosen by the system. */
data object FreePort : Port {
  override fun bind(host: InetAddress?): ServerSocket = ServerSocket(0, 50, host ?: InetAddress.getLoopbackAddress())
}

object DefaultPorts {
  val DEFAULT: Port = FreePort
  val UNATTENDED_HOST: Port = FreePort
}
