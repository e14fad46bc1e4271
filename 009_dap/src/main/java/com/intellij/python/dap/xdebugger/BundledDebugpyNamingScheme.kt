package com.intellij.python.dap.xdebugger

/**
 * Scope and variable group names used by the bundled debugpy.
 */
object BundledDebugpyNamingScheme : PythonDapNamingScheme {
  override val localsScopeName: String = "Locals"
  /**
   * Matched exactly and case-sensitively against variable names, so capitalization matters.
   */
  override val specialVariablesName: String = "Special Variables"
  override val protectedVariablesName: String = "Protected Attributes"
}
