// Stand-in for the host's API: a Python debugger value and the frame accessor it reads through.
package com.jetbrains.python.debugger

import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation

interface PyFrameAccessor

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
