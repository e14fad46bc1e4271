// Stand-in for the host's API: a range of text offsets.
package com.intellij.openapi.util

data class TextRange(val startOffset: Int, val endOffset: Int) {
  val length: Int get() = endOffset - startOffset
}
