package com.intellij.platform.split.connection.A.B.B

import com.intellij.platform.split.connection.A.N
import com.intellij.platform.split.connection.TransportType
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Writer
import java.net.InetSocketAddress
import java.net.Socket

/** A TCP transport to [address]; its state is [P] (connecting until [connect] and the handshake). */
class t(val address: InetSocketAddress) {
  val name: String = "${TransportType.TCP}:$address"

  private val state = N()
  private var socket: Socket? = null

  /** The transport's state. */
  fun P(): N = state

  /** Opens the socket, waiting at most [timeoutMillis]. */
  fun connect(timeoutMillis: Int) {
    val opened = Socket()
    opened.connect(address, timeoutMillis)
    socket = opened
    state.onClose { opened.close() }
  }

  /** How long a read waits before it fails. */
  fun readTimeout(millis: Int) {
    socket!!.soTimeout = millis
  }

  fun writer(): Writer = OutputStreamWriter(socket!!.getOutputStream(), Charsets.UTF_8)

  fun reader(): BufferedReader = BufferedReader(InputStreamReader(socket!!.getInputStream(), Charsets.UTF_8))
}
