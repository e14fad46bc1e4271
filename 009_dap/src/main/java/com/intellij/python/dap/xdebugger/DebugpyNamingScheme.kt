package com.intellij.python.dap.xdebugger

/**
 * Scope and variable group names used by debugpy.
 */
object DebugpyNamingScheme : PythonDapNamingScheme {
  override val localsScopeName: String = "Locals"
  /**
   * Lowercase, unlike the bundled scheme; matching is exact and case-sensitive.
   */
  override val specialVariablesName: String = "special variables"
  override val protectedVariablesName: String = "protected variables"
}
