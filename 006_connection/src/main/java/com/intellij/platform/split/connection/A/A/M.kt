package com.intellij.platform.split.connection.A.A

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.A.B.B.t
import com.jetbrains.thinclient.connection.HandshakeOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** The outcome of a handshake: accepted ([s]) or rejected ([Q]). */
sealed interface M {
  /** The client's handshake over a transport. */
  companion object P {
    /**
     * Sends [clientId] over [transport] and reads the peer's answer within the options' timeout: the same id back
     * accepts (the transport is then connected), another one rejects; no answer gives null.
     */
    suspend fun P(clientId: ClientId, options: HandshakeOptions, transport: t): M? = withContext(Dispatchers.IO) {
      try {
        transport.readTimeout(options.timeout.inWholeMilliseconds.toInt())
        transport.writer().apply { write(clientId.value + "\n"); flush() }
        val answer = transport.reader().readLine() ?: return@withContext null
        if (answer == clientId.value) {
          transport.P().P(com.intellij.platform.split.connection.A.M.J)
          s(answer)
        } else Q(answer)
      } catch (e: IOException) {
        null
      }
    }
  }
}

/** The peer rejected the handshake, answering [answer]. */
class Q(val answer: String) : M

/** The peer accepted the handshake for [clientId]. */
class s(val clientId: String) : M
