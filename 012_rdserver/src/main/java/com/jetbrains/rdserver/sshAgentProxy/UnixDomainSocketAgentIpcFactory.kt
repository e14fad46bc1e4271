package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** Agent end points as Unix domain sockets; the key is the socket's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = Files.createTempDirectory("ssh-agent").resolve("agent.sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)

  private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile
    private var channel: ServerSocketChannel? = null

    override val isOpen: Boolean get() = channel?.isOpen == true

    /** A Unix socket does not say which process connected. */
    override val requesterProcessInfo: SshRequesterProcessInfo? get() = null

    override fun open() {
      channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
    }

    override fun accept(): SshAgentIpc.Streams {
      val server = channel ?: throw ClosedChannelException()
      val connection = server.accept()
      return SshAgentIpc.Streams(Channels.newInputStream(connection), Channels.newOutputStream(connection), connection)
    }

    override fun close() {
      channel?.close()
    }

    override fun cleanup() {
      Files.deleteIfExists(Path.of(key))
    }
  }
}
