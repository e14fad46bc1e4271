// Stand-in for the host's API: the editable text of a file.
package com.intellij.openapi.editor

interface Document {
  val text: String
  val textLength: Int get() = text.length
  val lineCount: Int
  fun setText(text: CharSequence)
  fun replaceString(startOffset: Int, endOffset: Int, s: CharSequence)
  fun getLineNumber(offset: Int): Int
  fun getLineStartOffset(line: Int): Int
}
