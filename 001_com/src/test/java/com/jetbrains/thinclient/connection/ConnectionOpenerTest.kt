package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.A.N
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import kotlin.concurrent.thread

class ConnectionOpenerTest {
  @Test
  fun connectsWhenThePeerAnswersTheClientId() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val peer = thread {
        server.accept().use { socket ->
          val id = socket.getInputStream().bufferedReader().readLine()
          socket.getOutputStream().write("$id\n".toByteArray()); socket.getOutputStream().flush()
          socket.getInputStream().read()
        }
      }
      val lifetime = LifetimeDefinition()
      val settings = ConnectionSettings(URI("tcp://127.0.0.1:${server.localPort}"), ClientId("test-client"))
      val connection = runBlocking { ConnectionOpener.connect(lifetime, settings, null) }
      assertTrue(N.A(connection.transport.P()))
      lifetime.terminate()
      peer.join(5000)
    }
  }
}
