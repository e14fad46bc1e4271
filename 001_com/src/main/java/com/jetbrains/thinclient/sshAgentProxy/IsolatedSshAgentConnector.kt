package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

/**
 * An SSH agent of its own (`ssh-agent` from the directory [agentDirectory] gives, started on first use, listening on a private
 * socket) that holds only the keys added with [addSshKey]; `ssh-add` runs with the environment of [askPassSupport].
 */
class IsolatedSshAgentConnector private constructor(
  private val askPassSupport: SshAskPassSupport,
  private val agentDirectory: () -> File,
) : Connector {
  private var agent: Process? = null
  private var socket: Path? = null

  /** The environment `ssh-add` runs with (how it asks for a key's passphrase). */
  class SshAskPassSupport(val environment: Map<String, String>)

  override fun getName(): String = IsolatedSshAgentConnector::class.java.simpleName

  override fun isAvailable(): Boolean = agent?.isAlive == true

  @Synchronized
  private fun agentSocket(): Path {
    socket?.takeIf { agent?.isAlive == true }?.let { return it }
    val path = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
    val process = ProcessBuilder(binary("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.nanoTime() + 10_000_000_000L
    while (!Files.exists(path)) {
      if (!process.isAlive || System.nanoTime() > deadline) {
        process.destroy()
        throw IOException("ssh-agent did not start: " + process.inputStream.readAllBytes().decodeToString())
      }
      Thread.sleep(20)
    }
    agent = process
    socket = path
    return path
  }

  private fun binary(name: String): String = File(agentDirectory(), name).takeIf { it.isFile }?.path ?: name

  private fun sshAdd(vararg args: String) {
    val builder = ProcessBuilder(listOf(binary("ssh-add")) + args).redirectErrorStream(true)
    builder.environment().putAll(askPassSupport.environment)
    builder.environment()["SSH_AUTH_SOCK"] = agentSocket().toString()
    val process = builder.start()
    val output = process.inputStream.readAllBytes().decodeToString()
    if (process.waitFor() != 0) throw IOException("ssh-add ${args.joinToString(" ")}: $output")
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(agentSocket()))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val answer = readFully(channel, readFully(channel, 4).int)
        buffer.reset()
        buffer.checkFreeSize(answer.remaining())
        buffer.putByte(answer.array(), 0, answer.remaining())
        buffer.rewind()
      }
    }
    catch (e: IOException) {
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

  companion object {
    /** `ssh-add` never prompts: this build has no passphrase dialog, so only keys without a passphrase can be added. */
    fun createIdeaAskPassSupport(): SshAskPassSupport = SshAskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "never"))

    fun createConnector(askPassSupport: SshAskPassSupport, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassSupport, agentDirectory)
  }
}
