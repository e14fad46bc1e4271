package com.intellij.python.dap

import com.intellij.platform.dap.DapDebugSession
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueContainer
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyReferrersLoader
import com.jetbrains.python.debugger.pydev.ProcessDebugger
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType
import javax.swing.Icon

/**
 * Frame access for a Python DAP session: evaluates in the selected frame through the adapter and reads
 * frames and values from the debugger tree. Values it makes read through [frameAccessor].
 */
class PythonDapFrameAccessor(
  private val dapDebugSession: DapDebugSession,
  private val session: XDebugSession,
  private val frameAccessor: PyFrameAccessor,
) {
  /** DAP has no request for referrers. */
  val referrersLoader: PyReferrersLoader? = null

  /** [execute] runs the expression as console input ("repl"), otherwise it is evaluated as a watch; DAP truncates no values, so [doTrunc] changes nothing. */
  fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue {
    var value: PyDebugValue? = null
    try {
      dapDebugSession.commandProcessor.submitCommand {
        val r = evaluate_expression(expression, if (execute) "repl" else "watch", session)
        value = PyDebugValue(expression, r.type, null, r.result, null, r.variablesReference > 0, false, false, expression, frameAccessor)
      }
    }
    catch (e: Exception) {
      throw PyDebuggerException((e.cause ?: e).message, e)
    }
    return value!!
  }

  /** The children of [frame], or of the selected frame when none is given; null when there is no frame. */
  fun loadFrame(frame: XStackFrame?): XValueChildrenList? = (frame ?: session.currentStackFrame)?.let(::children)

  fun loadVariable(variable: PyDebugValue): XValueChildrenList? = children(variable)

  /** The selected frame's group of that kind is not loaded apart from the frame; the frame's own children hold it. */
  fun loadSpecialVariables(groupType: ProcessDebugger.GROUP_TYPE): XValueChildrenList = XValueChildrenList.EMPTY

  /** Assigns the expression's value to the variable by running the assignment in the selected frame. */
  fun changeVariable(variable: PyDebugValue, expression: String) {
    evaluate("${variable.evaluationExpression ?: variable.name} = $expression", true, false)
  }

  fun getArrayItems(variable: PyDebugValue, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String): ArrayChunk =
    throw PyDebuggerException("array views are not available over this adapter")

  /** A DAP session finds no sources by name. */
  fun getSourcePositionForName(name: String?, parentType: String?): XSourcePosition? = null

  /** A DAP session finds no sources by type. */
  fun getSourcePositionForType(type: String): XSourcePosition? = null

  fun showNumericContainer(value: PyDebugValue): Unit = throw PyDebuggerException("the data viewer is not available over this adapter")

  fun execTableCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String =
    throw PyDebuggerException("table views are not available over this adapter")

  fun execTableImageCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String =
    throw PyDebuggerException("table views are not available over this adapter")

  /** Collects what [container] adds; DAP values add their children before computeChildren returns. */
  private fun children(container: XValueContainer): XValueChildrenList {
    val collected = XValueChildrenList()
    var error: String? = null
    container.computeChildren(object : XCompositeNode {
      override fun addChildren(children: XValueChildrenList, last: Boolean) {
        for (i in 0 until children.size()) collected.add(children.getName(i), children.getValue(i))
      }
      override fun setErrorMessage(errorMessage: String) { error = errorMessage }
      override fun setMessage(message: String, icon: Icon?, attributes: SimpleTextAttributes, link: Any?) {}
    })
    error?.let { throw PyDebuggerException(it) }
    return collected
  }
}
