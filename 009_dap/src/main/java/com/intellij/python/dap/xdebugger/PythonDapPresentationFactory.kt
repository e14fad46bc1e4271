/*
 * Controls how DAP variables and stack frames appear for Python: values get Python-specific icons
 * and become PythonDapVariable nodes, and frames become PythonDapStackFrame nodes. Both rely on
 * the naming scheme chosen once from the debugpy type, so group and scope names match what that
 * debugpy flavor reports.
 */
package com.intellij.python.dap.xdebugger

import com.intellij.icons.AllIcons
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DefaultDapXDebuggerPresentationFactory
import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.python.debugger.PyFrameAccessor

import javax.swing.Icon

class PythonDapPresentationFactory(val frameAccessor: PyFrameAccessor, val debugpyType: PythonDapType) : DefaultDapXDebuggerPresentationFactory() {
  private val namingScheme: PythonDapNamingScheme = PythonDapNamingSchemes.select(debugpyType)

  companion object {
    // A variable whose type equals this string is shown with the error icon.
    const val ERROR_TYPE = "<error>"
  }

  override fun createValue(commandProcessor: DapCommandProcessor, variable: DapVariable, icon: Icon?) : XNamedValue {
    // An icon passed in always wins; otherwise names are checked before types. Under the general
    // scheme a variable named "special variables" gets the special-variable icon, while the
    // bundled scheme expects "Special Variables" and falls through to the type checks.
    val customIcon = icon ?: when {
      variable.name == namingScheme.specialVariablesName -> AllIcons.Debugger.SpecialVar
      variable.name == namingScheme.protectedVariablesName -> AllIcons.Nodes.C_protected
      "list" == variable.type -> AllIcons.Debugger.Db_array
      "tuple" == variable.type -> AllIcons.Debugger.Db_array
      ERROR_TYPE == variable.type -> AllIcons.General.Error
      else -> null
    }
    // The debugpy type is passed on so each variable node knows which flavor produced it.
    return PythonDapVariable(this, commandProcessor, variable, customIcon, frameAccessor, debugpyType)
  }

  override fun createStackFrame(commandProcessor: DapCommandProcessor, thread: DapThread, frame: DapStackFrame): XStackFrame =
    PythonDapStackFrame(
      this,
      commandProcessor,
      thread,
      frame,
      namingScheme,
    )
}
