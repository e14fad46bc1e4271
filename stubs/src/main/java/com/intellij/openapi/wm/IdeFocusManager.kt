// Stand-in for the host's API: which IDE window last had the focus.
package com.intellij.openapi.wm

import java.awt.KeyboardFocusManager
import java.awt.Window

class IdeFocusManager {
  val lastFocusedIdeWindow: Window? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow

  companion object {
    private val instance = IdeFocusManager()
    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
