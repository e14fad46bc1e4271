// Stand-in for the host's API: hyperlinks in console editors.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of line [lineNumber], with its line break if [includeEol] and it has one. */
  @JvmStatic fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(lineNumber)
    val next = if (lineNumber + 1 < document.lineCount) document.getLineStartOffset(lineNumber + 1) else document.textLength
    val end = if (!includeEol && next > start && document.text[next - 1] == '\n') next - 1 else next
    return document.text.substring(start, end)
  }
}
