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

  /** The font itself: the stand-in has no fallback fonts to add. */
  @JvmStatic
  fun getFontWithFallback(font: java.awt.Font): java.awt.Font = font

  /** Runs [runnable] on the event dispatch thread: at once when called there, later otherwise. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic
  fun setCursor(component: Component, cursor: java.awt.Cursor?) {
    if (component.cursor != cursor) component.cursor = cursor
  }

  /** The stand-in has the light look only. */
  @JvmStatic
  fun isUnderDarcula(): Boolean = false

  /** Makes the component and every component it holds non-opaque. */
  @JvmStatic
  fun setNotOpaqueRecursively(component: Component) {
    (component as? javax.swing.JComponent)?.isOpaque = false
    if (component is Container) for (child in component.components) setNotOpaqueRecursively(child)
  }
}
