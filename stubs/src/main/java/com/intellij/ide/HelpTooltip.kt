// Stand-in for the host's API: a help tooltip, installed on a component as its tool tip text.
package com.intellij.ide

import java.awt.Component
import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip {
    this.description = description
    return this
  }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic fun dispose(component: Component) {
      (component as? JComponent)?.toolTipText = null
    }

    /** Tool tips are not shown as popups here, so there is nothing to hide. */
    @JvmStatic fun hide(@Suppress("UNUSED_PARAMETER") component: Component) {}
  }
}
