// Stand-in for the host's API: whether performing an action went ahead.
package com.intellij.openapi.actionSystem

class AnActionResult private constructor(val isPerformed: Boolean, val failureCause: Throwable?) {
  companion object {
    @JvmField val PERFORMED: AnActionResult = AnActionResult(true, null)
    @JvmStatic fun failed(cause: Throwable): AnActionResult = AnActionResult(false, cause)
  }
}
