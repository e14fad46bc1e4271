/*
 * Gives the DAP debugger its own numeric container evaluator type, which passes every constructor
 * argument unchanged to PyNumericContainerValueEvaluator and adds no behavior.
 */
package com.intellij.python.dap.xdebugger

import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyNumericContainerValueEvaluator

import org.jetbrains.annotations.Nls

class PyDapNumericContainerValueEvaluator(@param:Nls text: String, frameAccessor: PyFrameAccessor, expression: String?)
  : PyNumericContainerValueEvaluator(text, frameAccessor, expression)
