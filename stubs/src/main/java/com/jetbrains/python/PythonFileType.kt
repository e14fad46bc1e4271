// Stand-in for the host's API: the Python file type.
package com.jetbrains.python

import com.intellij.openapi.fileTypes.FileType

open class PythonFileType private constructor() : FileType("Python", "py") {
  companion object {
    @JvmField val INSTANCE = PythonFileType()
  }
}
