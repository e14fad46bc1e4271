// Stand-in for the host's API: sections where cancellation is held back.
package com.intellij.openapi.progress

import java.io.Closeable

object Cancellation {
  private val nonCancelableDepth = ThreadLocal.withInitial { 0 }

  val isInNonCancelableSection: Boolean get() = nonCancelableDepth.get() > 0

  @JvmStatic fun withNonCancelableSection(): Closeable {
    nonCancelableDepth.set(nonCancelableDepth.get() + 1)
    return Closeable { nonCancelableDepth.set(nonCancelableDepth.get() - 1) }
  }
}
