// Stand-in for the host's API: an editor's caret.
package com.intellij.openapi.editor

class CaretModel {
  var offset: Int = 0
}
