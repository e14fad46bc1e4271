// Stand-in for the host's API: the window that last had the focus.
package com.intellij.openapi.wm

import java.awt.KeyboardFocusManager
import java.awt.Window

open class WindowManager {
  open fun getMostRecentFocusedWindow(): Window? = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow

  companion object {
    private val instance = WindowManager()
    @JvmStatic fun getInstance(): WindowManager = instance
  }
}
