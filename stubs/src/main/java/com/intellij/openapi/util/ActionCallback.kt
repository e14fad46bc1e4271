// Stand-in for the host's API: the result of an asynchronous step.
package com.intellij.openapi.util

class ActionCallback private constructor() {
  companion object {
    /** A step that is already done. */
    @JvmField val DONE = ActionCallback()
  }
}
