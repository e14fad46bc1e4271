package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * Creates the two ends of a split-mode transport: the server end listens on a loopback port,
 * the client end connects to it.
 */
class RdTransportFactory {
  /** Opens a loopback server, connects a client to it and returns (server, client) protocols. */
  suspend fun connectLoopback(name: String): Pair<IProtocol, IProtocol> = withContext(Dispatchers.IO) {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      coroutineScope {
        val accepted = async { server.accept() }
        val clientSocket = Socket(InetAddress.getLoopbackAddress(), server.localPort)
        val serverSocket = accepted.await()
        serverProtocol(Protocol("$name-server", serverSocket)) to clientProtocol(Protocol("$name-client", clientSocket))
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  suspend fun serverProtocol(protocol: Protocol): IProtocol =
    (RdTransportFactoryServerLambda(protocol, null) as suspend () -> IProtocol)()

  @Suppress("UNCHECKED_CAST")
  suspend fun clientProtocol(protocol: Protocol): IProtocol =
    (RdTransportFactoryClientLambda(protocol, null) as suspend () -> IProtocol)()

  companion object {
    /** Branch switch read by the transport lambdas; 0 takes the direct path. */
    @JvmStatic
    fun flag(): Int = 0
  }
}
