// Stand-in for the host's API: where a stopped program stands: its frames, the top one first.
package com.intellij.xdebugger.frame

open class XSuspendContext(val frames: List<XStackFrame>)
