/*
 * Maps each PythonDapType to its naming scheme; the when has no else branch, so each new type
 * value must be added here.
 */
package com.intellij.python.dap.xdebugger

object PythonDapNamingSchemes {
  fun select(pythonDapType: PythonDapType): PythonDapNamingScheme {
    return when (pythonDapType) {
      PythonDapType.BUNDLED -> BundledDebugpyNamingScheme
      PythonDapType.GENERAL -> DebugpyNamingScheme
    }
  }
}
