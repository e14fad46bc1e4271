package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

private const val FIRST_PAUSE_MS = 500L

/** Runs [action] up to [attempts] times; after each failure waits, each pause [factor] times the one before. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, action: suspend () -> T): T {
  var pause = FIRST_PAUSE_MS
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      delay(pause)
      pause = (pause * factor).toLong()
    }
  }
  return action()
}
