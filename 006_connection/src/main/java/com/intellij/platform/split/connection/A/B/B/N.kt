package com.intellij.platform.split.connection.A.B.B

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Picks the first of the candidate transports that opens, while [lifetime] is alive; a picked transport closes with it. */
class N(private val lifetime: Lifetime) {
  private var candidates: List<t> = emptyList()

  /** The transports to try, in order. */
  fun P(candidates: List<t>) {
    this.candidates = candidates
  }

  /** The first transport that opens within [CONNECT_TIMEOUT_MILLIS]; fails with the last error when none does. */
  suspend fun P(transportLifetime: Lifetime): t = withContext(Dispatchers.IO) {
    var failure: IOException? = null
    for (candidate in candidates) {
      if (!lifetime.isAlive || !transportLifetime.isAlive) break
      try {
        candidate.connect(CONNECT_TIMEOUT_MILLIS)
        transportLifetime.onTermination { candidate.P().z() }
        return@withContext candidate
      } catch (e: IOException) {
        failure = e
      }
    }
    throw failure ?: IOException(candidates.toString())
  }

  companion object {
    const val CONNECT_TIMEOUT_MILLIS = 10_000
  }
}
