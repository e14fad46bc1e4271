/*
 * Tells the debugpy kinds apart; only BUNDLED gets extra presentation.
 */
package com.intellij.python.dap.xdebugger

@Suppress("unused")
enum class PythonDapType {
  BUNDLED,
  GENERAL,
}
