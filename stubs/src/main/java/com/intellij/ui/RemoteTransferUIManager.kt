// Stand-in for the host's API: marks on components that say how they are transferred to remote clients (client properties).
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

object RemoteTransferUIManager {
  private const val FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux"
  private const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
  private const val PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly"

  @JvmStatic fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = isBeControlizationForbiddenInLux(editor.component)
  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true
  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true
  @JvmStatic fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
