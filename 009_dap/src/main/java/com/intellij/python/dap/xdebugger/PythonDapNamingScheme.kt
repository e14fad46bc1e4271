/*
 * Declares the scope and variable group names a debugpy flavor reports.
 */
package com.intellij.python.dap.xdebugger

sealed interface PythonDapNamingScheme {
  val localsScopeName: String
  val specialVariablesName: String
  val protectedVariablesName: String
}
