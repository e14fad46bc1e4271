/*
 * Wraps a DAP variable as a PyDebugValue so Python debugger code can handle it like its other
 * values, while child nodes are fetched through the generic DAP value instead. Name, type and
 * value come from the DAP variable, and the copy constructor keeps the same variable under a new
 * display name.
 */
package com.intellij.python.dap.xdebugger

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DefaultDapXValue
import com.intellij.xdebugger.frame.XCompositeNode
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor

import javax.swing.Icon

/**
 * The superclass receives the DAP variable's name, type and value, with the remaining arguments
 * fixed to null, empty strings or false.
 */
class PyDebugValueDapAdapter(
  val factory: PythonDapPresentationFactory,
  val commandProcessor: DapCommandProcessor,
  val dapVariable: DapVariable,
  val icon: Icon?,
  frameAccessor: PyFrameAccessor,
) : PyDebugValue(dapVariable.name, dapVariable.type,
  null, dapVariable.value, "",
  false, false, false, "", frameAccessor) {

  constructor(customPyDebugValue: PyDebugValueDapAdapter, newName: String) : this(customPyDebugValue.factory,
                                                                                  customPyDebugValue.commandProcessor,
                                                                                  customPyDebugValue.dapVariable,
                                                                                  customPyDebugValue.icon,
                                                                                  customPyDebugValue.frameAccessor)
  {
    // only the displayed name changes; the underlying DAP variable stays the same
    myName = newName
  }

  /**
   * Built once per instance from the same factory, processor, variable and icon, so a copy made
   * with the secondary constructor gets its own instance for the same DAP variable.
   */
  val dapDefaultValue = DefaultDapXValue(factory, commandProcessor, dapVariable, icon)

  /**
   * Children are expanded through DefaultDapXValue rather than the PyDebugValue implementation.
   */
  override fun computeChildren(node: XCompositeNode) {
    dapDefaultValue.computeChildren(node)
  }

}
