package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local end point (socket or pipe, named by [key]) that SSH clients on the backend connect to as their agent. */
interface SshAgentIpc {
  val key: String
  val isOpen: Boolean
  /** The process that asks through this end point, when the end point can tell. */
  val requesterProcessInfo: SshRequesterProcessInfo?

  fun open()
  /** Waits for the next SSH client; throws a ClosedChannelException once the end point is closed. */
  fun accept(): Streams
  fun close()
  /** Removes what the end point left behind (e.g. its socket file). */
  fun cleanup()

  /** The two directions of one accepted connection; closing them closes the connection. */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val connection: Closeable) : Closeable {
    override fun close() = connection.close()
  }
}

/** Makes [SshAgentIpc] end points of one kind. */
interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
