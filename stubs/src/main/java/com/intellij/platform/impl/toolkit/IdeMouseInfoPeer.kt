// Stand-in for the host's API: where the mouse pointer is, as the last mouse event put it.
package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent

object IdeMouseInfoPeer {
  @Volatile private var lastWindow: Window? = null
  @Volatile private var lastLocation: Point? = null

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
    lastWindow = window
    lastLocation = event.locationOnScreen
  }
}
