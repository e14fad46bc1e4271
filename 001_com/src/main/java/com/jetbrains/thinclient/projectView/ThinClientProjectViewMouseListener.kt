package com.jetbrains.thinclient.projectView

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTree

/** Selects the row under the mouse before a context menu opens on an unselected row. */
class ThinClientProjectViewMouseListener : MouseAdapter() {
  override fun mousePressed(e: MouseEvent) {
    if (!e.isPopupTrigger) return
    val tree = e.component as? JTree ?: return
    val path = tree.getClosestPathForLocation(e.x, e.y) ?: return
    if (!tree.isPathSelected(path)) tree.selectionPath = path
  }
}
