package com.jetbrains.rdserver.lux.awt.peer

import java.awt.Cursor
import java.awt.Window

/** The peer of a backend window shown on a client: it shows the cursor the window asks for. */
class LuxWindowPeer(private val target: Window) {
  var shownCursor: Cursor? = null
    private set

  /** Shows the window's cursor now rather than with the next repaint. */
  fun updateCursorImmediately() {
    shownCursor = target.cursor
  }
}
