package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.A.B.B.t
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/** The transports that can reach an end point: one per address of its host. */
class ConnectionTransports private constructor(private val candidates: List<t>) {
  fun P(): List<t> = candidates

  companion object {
    /** The TCP transports to [endpoint]'s host and port, each closed with [lifetime]; [proxy] is not supported yet, so only null is taken. */
    fun resolve(lifetime: Lifetime, endpoint: ConnectionEndpoint, proxy: Proxy?): ConnectionTransports {
      require(proxy == null)
      val uri = endpoint.uri
      val transports = InetAddress.getAllByName(uri.host).map { t(InetSocketAddress(it, uri.port)) }
      transports.forEach { transport -> lifetime.onTermination { transport.P().z() } }
      return ConnectionTransports(transports)
    }
  }
}
