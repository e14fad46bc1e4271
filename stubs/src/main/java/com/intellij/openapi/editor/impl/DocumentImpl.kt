// Stand-in for the host's API: a document held in memory.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence, acceptSlashR: Boolean = false, forUseInNonAWTThread: Boolean = false) : Document {
  private val buffer = StringBuilder(if (acceptSlashR) text else text.toString().replace("\r\n", "\n").replace('\r', '\n'))
  override val text: String get() = buffer.toString()

  /** A read-only document refuses changes. */
  var isWritable: Boolean = true
    private set

  fun setReadOnly(readOnly: Boolean) {
    isWritable = !readOnly
  }

  override val lineCount: Int get() = buffer.count { it == '\n' } + 1
  override fun setText(text: CharSequence) { check(isWritable) { "read-only document" }; buffer.setLength(0); buffer.append(text) }
  override fun replaceString(startOffset: Int, endOffset: Int, s: CharSequence) { check(isWritable) { "read-only document" }; buffer.replace(startOffset, endOffset, s.toString()) }
  override fun getLineNumber(offset: Int): Int = (0 until offset.coerceAtMost(buffer.length)).count { buffer[it] == '\n' }
  override fun getLineStartOffset(line: Int): Int {
    var offset = 0
    repeat(line) { offset = buffer.indexOf("\n", offset).let { i -> if (i < 0) buffer.length else i + 1 } }
    return offset
  }
}
