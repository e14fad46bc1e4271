// Stand-in for the host's API: a debug session, with the frame the user selected.
package com.intellij.xdebugger

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext

interface XDebugSession {
  val currentStackFrame: XStackFrame?

  /** The project the session debugs in; a session made without one has none to give. */
  val project: Project get() = error("this debug session has no project")

  /** The process asks the session to register its breakpoints with the process's handlers. */
  fun initBreakpoints() {}

  /** The process tells the session that the program stopped. */
  fun positionReached(suspendContext: XSuspendContext) {}
}
