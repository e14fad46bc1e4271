package com.intellij.python.dap

import com.intellij.platform.dap.DapDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.jetbrains.python.debugger.PyExceptionBreakpointProperties
import kotlinx.coroutines.future.await
import org.eclipse.lsp4j.debug.SetExceptionBreakpointsArguments
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Python exception breakpoints over DAP: after each change, the registered breakpoints are sent as the
 * adapter's exception filters ("raised" when one stops on raising, "uncaught" when one stops at termination).
 */
class PythonDapExceptionBreakpointHandler(
  private val dapDebugSession: DapDebugSession,
  breakpointTypeClass: Class<out XBreakpointType<XBreakpoint<PyExceptionBreakpointProperties>, *>>,
) : XBreakpointHandler<XBreakpoint<PyExceptionBreakpointProperties>>(breakpointTypeClass) {
  private val breakpoints = CopyOnWriteArraySet<XBreakpoint<PyExceptionBreakpointProperties>>()

  override fun registerBreakpoint(breakpoint: XBreakpoint<PyExceptionBreakpointProperties>) {
    breakpoints += breakpoint
    sendFilters()
  }

  override fun unregisterBreakpoint(breakpoint: XBreakpoint<PyExceptionBreakpointProperties>, temporary: Boolean) {
    breakpoints -= breakpoint
    sendFilters()
  }

  private fun sendFilters() {
    val filters = buildList {
      if (breakpoints.any { it.properties.notifyOnlyOnFirst }) add("raised")
      if (breakpoints.any { it.properties.notifyOnTerminate }) add("uncaught")
    }
    dapDebugSession.commandProcessor.submitCommand {
      server.setExceptionBreakpoints(SetExceptionBreakpointsArguments().apply { this.filters = filters.toTypedArray() }).await()
    }
  }
}
