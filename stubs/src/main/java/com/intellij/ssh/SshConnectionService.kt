// Stand-in for the host's API: the SSH service; its agent connector reaches the agent named by SSH_AUTH_SOCK.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

class SshConnectionService {
  /** A connector to the running SSH agent and where it listens, or null when there is none. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { Files.exists(Path.of(it)) }?.let { Pair(UnixSocketAgentConnector(Path.of(it)), it) }
  }

  companion object {
    private val instance = SshConnectionService()
    @JvmStatic fun getInstance(): SshConnectionService = instance
  }
}

/** Sends each agent request over a new connection to the agent's socket at [socket] and puts the answer into the buffer. */
private class UnixSocketAgentConnector(private val socket: Path) : Connector {
  override fun getName(): String = socket.toString()

  override fun isAvailable(): Boolean = Files.exists(socket)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socket))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val header = readFully(channel, 4)
        val answer = readFully(channel, header.int)
        buffer.reset()
        buffer.checkFreeSize(answer.remaining())
        buffer.putByte(answer.array(), 0, answer.remaining())
        buffer.rewind()
      }
    }
    catch (e: java.io.IOException) {
      throw AgentProxyException(e.toString())
    }
  }

  private fun readFully(channel: SocketChannel, size: Int): ByteBuffer {
    val bytes = ByteBuffer.allocate(size)
    while (bytes.hasRemaining()) {
      if (channel.read(bytes) < 0) throw java.io.EOFException()
    }
    return bytes.flip()
  }
}
