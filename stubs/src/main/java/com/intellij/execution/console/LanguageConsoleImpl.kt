// Stand-in for the host's API: a console with a history editor and an input editor.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor
import java.awt.BorderLayout

open class LanguageConsoleImpl(historyEditor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(historyEditor) {
  init {
    add(consoleEditor.component, BorderLayout.SOUTH)
  }
}
