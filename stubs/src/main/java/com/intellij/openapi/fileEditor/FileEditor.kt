// Stand-in for the host's API: an editor of a file.
package com.intellij.openapi.fileEditor

interface FileEditor {
  val name: String
}
