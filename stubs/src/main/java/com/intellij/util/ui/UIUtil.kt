// Stand-in for the host's API: Swing helpers.
package com.intellij.util.ui

import com.intellij.util.containers.JBTreeTraverser
import java.awt.Color
import java.awt.Component
import java.awt.Container

object UIUtil {
  /** The same colour with the given alpha (0..255). */
  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha)

  /** Walks a component and the components it contains. */
  @JvmStatic
  fun uiTraverser(component: Component): JBTreeTraverser<Component> =
    JBTreeTraverser(component) { (it as? Container)?.components?.asList() ?: emptyList() }

  /** Lays out the component and, below it, every container it holds. */
  @JvmStatic
  fun layoutRecursively(component: Component) {
    if (component !is Container) return
    component.doLayout()
    for (child in component.components) layoutRecursively(child)
  }

  /** Runs [runnable] now on the event dispatch thread, or later from any other thread. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic
  fun setCursor(component: Component, cursor: java.awt.Cursor?) {
    if (component.cursor != cursor) component.cursor = cursor
  }
}
