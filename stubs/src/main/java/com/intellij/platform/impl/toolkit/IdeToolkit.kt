// Stand-in for the host's API: the IDE's toolkit and its keyboard-focus peer.
package com.intellij.platform.impl.toolkit

import java.awt.Window

class IdeToolkit {
  class KeyboardFocusManagerPeer {
    @Volatile private var focusedWindow: Window? = null

    fun setCurrentFocusedWindow(window: Window?) {
      focusedWindow = window
    }
  }

  val keyboardFocusManagerPeer = KeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()
    @JvmStatic fun getInstance(): IdeToolkit = instance
  }
}
