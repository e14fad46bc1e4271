// Stand-in for the host's API: progress reporting (steps are written to stderr).
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicInteger

/** Counts finished items out of [size]. */
class ProgressReporter(private val size: Int) {
  private val done = AtomicInteger()

  suspend fun <T> itemStep(action: suspend CoroutineScope.() -> T): T {
    val result = coroutineScope { action() }
    System.err.println("[progress] ${done.incrementAndGet()}/$size")
    return result
  }
}

suspend fun <T> reportProgress(size: Int, action: suspend CoroutineScope.(reporter: ProgressReporter) -> T): T =
  coroutineScope { action(ProgressReporter(size)) }

suspend fun <T> indeterminateStep(text: String, action: suspend CoroutineScope.() -> T): T {
  System.err.println("[progress] $text")
  return coroutineScope { action() }
}
