// Stand-in for the host's API: a Python debugger value and the frame accessor it reads through.
package com.jetbrains.python.debugger

import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.debugger.pydev.ProcessDebugger
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType

/** Reads and changes a paused program's frames and values. An accessor that overrides nothing reads nothing: each member refuses. */
interface PyFrameAccessor {
  fun getProject(): Project = unsupported()
  fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue = unsupported()
  fun loadFrame(frame: XStackFrame?): XValueChildrenList? = unsupported()
  fun loadVariable(variable: PyDebugValue): XValueChildrenList? = unsupported()
  fun loadSpecialVariables(groupType: ProcessDebugger.GROUP_TYPE): XValueChildrenList = unsupported()
  fun changeVariable(variable: PyDebugValue, expression: String): Unit = unsupported()
  fun getReferrersLoader(): PyReferrersLoader? = null
  fun getArrayItems(variable: PyDebugValue, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String): ArrayChunk = unsupported()
  fun getSourcePositionForName(name: String?, parentType: String?): XSourcePosition? = null
  fun getSourcePositionForType(type: String): XSourcePosition? = null
  fun showNumericContainer(value: PyDebugValue): Unit = unsupported()
  fun execTableCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String = unsupported()
  fun execTableImageCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String = unsupported()
}

private fun unsupported(): Nothing = throw UnsupportedOperationException("this frame accessor reads no frames")

open class PyDebugValue(
  name: String,
  val type: String?,
  val typeQualifier: String?,
  val value: String?,
  val shape: String?,
  val isContainer: Boolean,
  val isReturnedValue: Boolean,
  val isHidden: Boolean,
  val tempName: String?,
  val frameAccessor: PyFrameAccessor,
) : XNamedValue(name) {
  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    node.setPresentation(null, XRegularValuePresentation(value ?: "", type), isContainer)
  }

  companion object {
    private val EVALUATOR_POSTFIXES = mapOf("ndarray" to "Array", "DataFrame" to "DataFrame", "Series" to "Series")
    /** Numeric container type name to the word shown in its "view as" link. */
    @JvmStatic fun getEvaluatorPostfixes(): Map<String, String> = EVALUATOR_POSTFIXES
  }
}

/** The "view as" link of a numeric container value: names the expression to open in the data viewer. */
open class PyNumericContainerValueEvaluator(linkText: String, val frameAccessor: PyFrameAccessor, val expression: String?) : XFullValueEvaluator(linkText)
