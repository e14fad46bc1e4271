// Stand-in for the host's API: a debug session, with the frame the user selected.
package com.intellij.xdebugger

import com.intellij.xdebugger.frame.XStackFrame

interface XDebugSession {
  val currentStackFrame: XStackFrame?
}
