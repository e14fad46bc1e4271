// Stand-in for the host's API: in-place rename; only the headless-balloon switch.
package com.intellij.refactoring.rename.inplace

abstract class InplaceRefactoring {
  companion object {
    @Volatile
    private var balloonInHeadlessMode = false

    /** Whether the rename balloon is shown when the application runs headless. */
    @JvmStatic
    fun setShowBalloonInHeadlessMode(show: Boolean) {
      balloonInHeadlessMode = show
    }
  }
}
