/*
 * Wraps a debug adapter variable as a Python debugger tree value and keeps the frame accessor and
 * debugpy type alongside the base value. createValuePresentation builds the value text and adds
 * any shape found in the attributes to the type text. computePresentation adds a "view as"
 * evaluator only for bundled debugpy when the variable has an evaluation expression and its type
 * has a known postfix. toPyDebugValue wraps the same variable again for code that expects a
 * PyDebugValue.
 */
package com.intellij.python.dap.xdebugger

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.AbstractDapXValue
import com.intellij.platform.dap.xdebugger.DapXDebuggerPresentationFactory
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.python.PydevBundle
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor
import javax.swing.Icon

internal class PythonDapVariable(
  factory: DapXDebuggerPresentationFactory,
  commandProcessor: DapCommandProcessor,
  variable: DapVariable,
  icon: Icon? = null,
  private val frameAccessor: PyFrameAccessor,
  private val debugpyType: PythonDapType,
) : AbstractDapXValue(factory, commandProcessor, variable, icon) {

  fun getFrameAccessor() = frameAccessor

  fun getDebugpyType() = debugpyType

  companion object {
    /**
     * The attributes may contain the shape of the variable in format: `"shape: ..."`.
     */
    const val SHAPE_ATTRIBUTE_PREFIX = "shape"
    const val TYPE_SHAPE_DELIMITER = ": "
  }

  /**
   * Builds the value presentation; the shape found in the attributes is appended to the type.
   * Structured, non-lazy variables with an empty value get an empty value text.
   */
  fun createValuePresentation(variable: DapVariable, isStructured: Boolean, isLazy: Boolean): XValuePresentation {
    // An empty value on an expandable, already-resolved variable is shown with empty text.
    val useEmptyPresentation = isStructured && !isLazy && variable.value.isEmpty()
    val type = variable.type.takeIf { it != "" }
    // For the attribute "shape: (3, 4)", splitting on ": " gives ["shape", "(3, 4)"], so the shape
    // is "(3, 4)"; an attribute with no second part gives null.
    val shape = variable.attributes?.find { it.startsWith(SHAPE_ATTRIBUTE_PREFIX) }?.split(TYPE_SHAPE_DELIMITER)?.getOrNull(1)
    // Type "ndarray" and that shape give "ndarray: (3, 4)"; a null or blank shape leaves the type
    // alone.
    val fullTypeInfo = if (shape == null || shape.isBlank()) type else "$type$TYPE_SHAPE_DELIMITER$shape"
    return if (useEmptyPresentation) XRegularValuePresentation("", fullTypeInfo, "")
    else XRegularValuePresentation(variable.value, fullTypeInfo)
  }

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    super.computePresentation(node, place)

    // Bundled debugpy variables get a "view as" evaluator for numeric containers
    when (debugpyType) {
      PythonDapType.BUNDLED -> {
        val expression = evaluationExpression
        // Types with no postfix entry get no evaluator.
        val postfix = PyDebugValue.getEvaluatorPostfixes()[variable.type]
        if (expression != null && postfix != null) {
          val evaluator = PyDapNumericContainerValueEvaluator(PydevBundle.message("pydev.view.as", postfix), frameAccessor, expression)
          node.setFullValueEvaluator(evaluator)
        }
      }
      PythonDapType.GENERAL -> Unit
    }
  }

  /**
   * The factory must be a PythonDapPresentationFactory, or the cast throws ClassCastException.
   */
  fun toPyDebugValue(): PyDebugValue = PyDebugValueDapAdapter(factory as PythonDapPresentationFactory, commandProcessor, variable, icon, frameAccessor)
}
