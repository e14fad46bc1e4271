/*
 * Builds the variables tree for a paused Python frame over DAP. computeChildren first checks the
 * thread is paused, then does all work inside a command submitted to the command processor. Inside
 * that command it first shows the current exception, then walks the frame's scopes and keeps only
 * the locals scope. Within that scope, the protected-variables group is flattened into the frame
 * node. The namingScheme supplies both names that are matched.
 */
package com.intellij.python.dap.xdebugger

import com.intellij.icons.AllIcons
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapEvaluationResult
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapThreadState
import com.intellij.platform.dap.xdebugger.DapXDebuggerPresentationFactory
import com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XDebuggerBundle
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueChildrenList

internal class PythonDapStackFrame(
  factory: DapXDebuggerPresentationFactory,
  commandProcessor: DapCommandProcessor,
  thread: DapThread,
  frame: DapStackFrame,
  val namingScheme: PythonDapNamingScheme,
) : DefaultDapXStackFrame(factory, commandProcessor, thread, frame) {
  override fun computeChildren(node: XCompositeNode) {
    val threadState = thread.state
    // The state is read once into a local val, so the smart cast to Paused also holds inside the
    // submitted command.
    if (threadState !is DapThreadState.Paused) {
      node.setErrorMessage(XDebuggerBundle.message("debugger.frames.dialog.message.not.available.for.unsuspended"))
      return
    }
    commandProcessor.submitCommand {
      // Show the current exception as a separate node
      val exceptionInfo = threadState.exceptionInfo
      val exceptionGetterExpression = exceptionInfo?.rawDetails?.evaluateName
      if (exceptionGetterExpression != null) {
        val evaluationResult = frame.evaluate(this, exceptionGetterExpression)
        if (evaluationResult is DapEvaluationResult.Success) {
          // The evaluated exception is added explicitly as a child node
          node.addChildren(XValueChildrenList.singleton(factory.createValue(commandProcessor, evaluationResult.variable, AllIcons.Nodes.ExceptionClass)), false)
        }
      }
      else {
        // Without an evaluatable expression only the exception message is shown
        exceptionInfo?.message?.let { shortMessage ->
          node.setMessage(shortMessage, AllIcons.Nodes.ExceptionClass, SimpleTextAttributes.ERROR_ATTRIBUTES, null)
        }
      }

      // Every scope is fetched, but only the one whose name equals localsScopeName adds variables.
      val scopes = frame.scopes(this)
      val childrenList = XValueChildrenList()
      scopes.forEach { scope ->
        if (scope.name == namingScheme.localsScopeName) {
          scope.variables(this).forEach {
            val value = factory.createValue(commandProcessor, it)
            if (value.name == namingScheme.protectedVariablesName) {
              // The group is not shown as its own entry. Its children are computed straight into
              // this frame node, so they appear beside the locals.
              value.computeChildren(node)
            }
            else {
              childrenList.add(value)
            }
          }
        }
      }
      // Passing true marks this as the last batch. The exception node above was added with false
      // so that this batch could still follow.
      node.addChildren(childrenList, true)
    }
  }
}
