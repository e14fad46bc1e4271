// Stand-in for the host's API: conversions between document offsets and LSP positions.
package com.intellij.platform.lsp.util

import com.intellij.openapi.editor.Document
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.Range
import org.eclipse.lsp4j.TextEdit

fun getLsp4jPosition(document: Document, offset: Int): Position {
  val line = document.getLineNumber(offset)
  return Position(line, offset - document.getLineStartOffset(line))
}

fun getLsp4jRange(document: Document, startOffset: Int, length: Int): Range =
  Range(getLsp4jPosition(document, startOffset), getLsp4jPosition(document, startOffset + length))

fun getOffsetInDocument(document: Document, position: Position): Int {
  if (position.line >= document.lineCount) return document.textLength
  return (document.getLineStartOffset(position.line) + position.character).coerceAtMost(document.textLength)
}

/** Applies the edits from the last offset back to the first, so earlier offsets stay valid. */
fun applyTextEdits(document: Document, edits: List<TextEdit>) {
  edits.map { Triple(getOffsetInDocument(document, it.range.start), getOffsetInDocument(document, it.range.end), it.newText) }
    .sortedByDescending { it.first }
    .forEach { (start, end, text) -> document.replaceString(start, end, text) }
}
