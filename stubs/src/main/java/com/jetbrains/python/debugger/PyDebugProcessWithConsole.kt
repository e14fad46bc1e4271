// Stand-in for the host's API: a Python debug process that also serves the debug console, and the debugger's editors, exception breakpoints, arrays and errors.
package com.jetbrains.python.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider
import com.jetbrains.python.console.pydev.PydevCompletionVariant
import com.jetbrains.python.debugger.pydev.PyDebugCallback

interface PyDebugProcessWithConsole {
  fun getCompletions(prefix: String?): List<PydevCompletionVariant>
  fun getDescription(prefix: String?): String
  fun consoleExec(command: String?, callback: PyDebugCallback<String?>)
  fun interruptDebugConsole()
}

class PyDebuggerException(message: String?, cause: Throwable? = null) : Exception(message, cause)

class PyDebuggerEditorsProvider : XDebuggerEditorsProvider()

/** When raised exceptions stop the program: on raising, and/or when uncaught at termination. */
class PyExceptionBreakpointProperties(val notifyOnlyOnFirst: Boolean, val notifyOnTerminate: Boolean)
  : XBreakpointProperties<PyExceptionBreakpointProperties>()

class PyExceptionBreakpointType
  : XBreakpointType<XBreakpoint<PyExceptionBreakpointProperties>, PyExceptionBreakpointProperties>("python-exception", "Python Exception Breakpoint")

open class PyReferrersLoader

/** A rectangle of an array's cells, as the data viewer shows it. */
class ArrayChunk
