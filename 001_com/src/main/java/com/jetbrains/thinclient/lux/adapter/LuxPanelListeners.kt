package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Lays a backend-drawn panel out again and repaints it when it is resized. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    panel.revalidate()
    panel.repaint()
  }
}

/** Repaints a backend-drawn panel when it gets a new parent, while [lifetime] is alive. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (!lifetime.isAlive) return
    if ((e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong()) != 0L && e.changed === panel) {
      panel.repaint()
    }
  }
}
