// Stand-in for the host's API: a unit of work for a merging queue; a queued update replaces an earlier one of the same identity or one it can eat.
package com.intellij.util.ui.update

abstract class Update(private val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false

  /** Whether this update stands for the same work as [other]. */
  internal fun sameAs(other: Update): Boolean = identity == other.identity
}
