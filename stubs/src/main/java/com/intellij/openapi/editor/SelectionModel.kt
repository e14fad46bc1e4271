// Stand-in for the host's API: an editor's selection.
package com.intellij.openapi.editor

class SelectionModel {
  var selectionStart: Int = 0
    private set
  var selectionEnd: Int = 0
    private set

  fun setSelection(startOffset: Int, endOffset: Int) {
    selectionStart = startOffset
    selectionEnd = endOffset
  }
}
