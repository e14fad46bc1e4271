// Stand-in for the host's API: the Actions on Save settings page.
package com.intellij.ide.actionsOnSave

import javax.swing.JComponent
import javax.swing.JLabel

class ActionsOnSaveConfigurable {
  companion object {
    /** A link that leads to the Actions on Save page. */
    @JvmStatic fun createGoToActionsOnSavePageLink(): JComponent = JLabel("Configure actions on save")
  }
}
