// Stand-in for the host's API: drag and drop between components (sources, targets, the drag's data and events).
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE }

class DnDDragStartBean(val attachedObject: Any)

interface DnDEvent {
  val attachedObject: Any?
}

interface DnDSource

interface DnDTarget

interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}

/** Keeps which source and target each component has. */
class DnDManager {
  private val sources = java.util.concurrent.ConcurrentHashMap<JComponent, DnDSource>()
  private val targets = java.util.concurrent.ConcurrentHashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) { sources[component] = source }
  fun registerTarget(target: DnDTarget, component: JComponent) { targets[component] = target }

  companion object {
    private val instance = DnDManager()
    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
