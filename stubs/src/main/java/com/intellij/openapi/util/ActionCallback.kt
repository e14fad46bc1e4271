// Stand-in for the host's API: the result of an asynchronous step.
package com.intellij.openapi.util

class ActionCallback() {
  companion object {
    /** A step that is already done. */
    @JvmField val DONE = ActionCallback().apply { setDone() }
    /** A step that is already rejected. */
    @JvmField val REJECTED = ActionCallback().apply { setRejected() }
  }

  var isDone: Boolean = false
    private set
  var isRejected: Boolean = false
    private set

  fun setDone() { if (!isRejected) isDone = true }
  fun setRejected() { if (!isDone) isRejected = true }
}
