// Stand-in for the host's API: scroll panes, with or without a border.
package com.intellij.ui

import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.JScrollPane

object ScrollPaneFactory {
  @JvmStatic fun createScrollPane(view: Component?): JScrollPane = JScrollPane(view)

  @JvmStatic
  fun createScrollPane(view: Component, withoutBorder: Boolean): JScrollPane {
    val pane = JScrollPane(view)
    if (withoutBorder) pane.border = BorderFactory.createEmptyBorder()
    return pane
  }
}
