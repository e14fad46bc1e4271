// Stand-in for the host's API: a file editor that edits text in an editor.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

interface TextEditor : FileEditor {
  val editor: Editor?
}
