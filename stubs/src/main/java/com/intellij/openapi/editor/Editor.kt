// Stand-in for the host's API: a text editor and the kinds of editors.
package com.intellij.openapi.editor

import javax.swing.JComponent

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }

interface Editor {
  val editorKind: EditorKind
  /** The component the editor is shown in. */
  val component: JComponent
  val isDisposed: Boolean
}
