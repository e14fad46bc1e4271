// Stand-in for the host's API: default debugger tree presentation of DAP variables and frames.
package com.intellij.platform.dap.xdebugger

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapVariable
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation
import javax.swing.Icon

interface DapXDebuggerPresentationFactory {
  fun createValue(commandProcessor: DapCommandProcessor, variable: DapVariable, icon: Icon? = null): XNamedValue
  fun createStackFrame(commandProcessor: DapCommandProcessor, thread: DapThread, frame: DapStackFrame): XStackFrame
}

open class DefaultDapXDebuggerPresentationFactory : DapXDebuggerPresentationFactory {
  override fun createValue(commandProcessor: DapCommandProcessor, variable: DapVariable, icon: Icon?): XNamedValue =
    DefaultDapXValue(this, commandProcessor, variable, icon)

  override fun createStackFrame(commandProcessor: DapCommandProcessor, thread: DapThread, frame: DapStackFrame): XStackFrame =
    DefaultDapXStackFrame(this, commandProcessor, thread, frame)
}

abstract class AbstractDapXValue(
  val factory: DapXDebuggerPresentationFactory,
  val commandProcessor: DapCommandProcessor,
  val variable: DapVariable,
  val icon: Icon?,
) : XNamedValue(variable.name) {
  override val evaluationExpression: String? get() = variable.evaluateName

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    node.setPresentation(icon, XRegularValuePresentation(variable.value, variable.type.takeIf { it.isNotEmpty() }), variable.variablesReference > 0)
  }

  override fun computeChildren(node: XCompositeNode) {
    if (variable.variablesReference <= 0) return super.computeChildren(node)
    commandProcessor.submitCommand {
      val children = XValueChildrenList()
      requests.variables(variable.variablesReference).forEach { children.add(factory.createValue(commandProcessor, it)) }
      node.addChildren(children, true)
    }
  }
}

open class DefaultDapXValue(factory: DapXDebuggerPresentationFactory, commandProcessor: DapCommandProcessor, variable: DapVariable, icon: Icon?)
  : AbstractDapXValue(factory, commandProcessor, variable, icon)

open class DefaultDapXStackFrame(
  val factory: DapXDebuggerPresentationFactory,
  val commandProcessor: DapCommandProcessor,
  val thread: DapThread,
  val frame: DapStackFrame,
) : XStackFrame() {
  override fun computeChildren(node: XCompositeNode) {
    commandProcessor.submitCommand {
      val children = XValueChildrenList()
      frame.scopes(this).forEach { scope -> scope.variables(this).forEach { children.add(factory.createValue(commandProcessor, it)) } }
      node.addChildren(children, true)
    }
  }
}
