package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.A.N
import com.intellij.platform.split.connection.A.h
import java.util.concurrent.BlockingDeque

/** A transport over one QUIC stream: bytes received, bytes to send, and wake-ups of its connection thread. */
abstract class QuicStreamTransport {
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  abstract val connected: N

  protected val logger: Logger = Logger.getInstance(javaClass)

  /** The log line for a change of connection state. */
  protected fun P(oldState: h?, newState: h): String = "$name: $oldState -> $newState"
}

class QuicTimeoutException(message: String) : Exception(message)
