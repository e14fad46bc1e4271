// Stand-in for the host's API: a link-styled button that runs its listener when clicked.
package com.intellij.ui.components

import java.awt.event.ActionEvent
import javax.swing.JButton

class ActionLink(text: String?, listener: java.awt.event.ActionListener) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    addActionListener(listener)
  }
}
