// Stand-in for the host's API: an editor with its caret and selection.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.SelectionModel

class EditorImpl {
  val caretModel = CaretModel()
  val selectionModel = SelectionModel()
}
