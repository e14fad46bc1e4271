// Stand-in for the host's API: whether a screen reader is in use (off unless set).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @Volatile var active: Boolean = false

  @JvmStatic fun isActive(): Boolean = active
}
