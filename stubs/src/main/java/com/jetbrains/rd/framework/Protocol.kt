// Stand-in for the host's API: a protocol end carrying text lines over a socket.
package com.jetbrains.rd.framework

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket

interface IProtocol : AutoCloseable {
  val name: String
  fun send(message: String)
  fun receive(): String?
}

/** A protocol end connected to nothing: what is sent is dropped and nothing is received. */
class UnconnectedProtocol(override val name: String) : IProtocol {
  override fun send(message: String) {}
  override fun receive(): String? = null
  override fun close() {}
}

class Protocol(override val name: String, private val socket: Socket) : IProtocol {
  private val out = PrintWriter(socket.getOutputStream(), true, Charsets.UTF_8)
  private val input = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))

  override fun send(message: String) = out.println(message)
  override fun receive(): String? = input.readLine()
  override fun close() = socket.close()
}
