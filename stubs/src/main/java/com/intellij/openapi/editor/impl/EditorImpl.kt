// Stand-in for the host's API: an editor drawn by an EditorComponentImpl inside a scroll pane.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import javax.swing.JComponent
import javax.swing.JScrollPane

class EditorImpl(override val editorKind: EditorKind) : Editor {
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  override val component: JComponent get() = scrollPane

  /** While suppressed, the editor does not paint itself. */
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }
}

/** The component that draws an editor's text. */
class EditorComponentImpl(val editor: EditorImpl) : JComponent()
