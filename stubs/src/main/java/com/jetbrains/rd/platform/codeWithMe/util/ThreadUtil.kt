// Stand-in for the host's API: thread helpers.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  private const val JOIN_TIMEOUT_MS = 1000L

  /** Waits a while for [thread] to end, then interrupts it and waits again. */
  fun gracefullyJoinThread(thread: Thread) {
    thread.join(JOIN_TIMEOUT_MS)
    if (thread.isAlive) {
      thread.interrupt()
      thread.join(JOIN_TIMEOUT_MS)
    }
  }
}
