// Stand-in for the host's API: context menus of components (the stand-in keeps which group a component shows).
package com.intellij.ui

import javax.swing.JComponent

object PopupHandler {
  private const val GROUP_PROPERTY = "PopupHandler.group"

  @JvmStatic fun installPopupMenu(component: JComponent, groupId: String, place: String) {
    component.putClientProperty(GROUP_PROPERTY, groupId to place)
  }
}
