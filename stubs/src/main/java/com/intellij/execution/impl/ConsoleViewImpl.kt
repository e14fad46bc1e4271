// Stand-in for the host's API: a console view, which shows its output in an editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(val editor: Editor) : JPanel(BorderLayout()) {
  init {
    add(editor.component, BorderLayout.CENTER)
  }
}
