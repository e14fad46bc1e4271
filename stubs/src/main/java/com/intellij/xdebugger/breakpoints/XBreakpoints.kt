// Stand-in for the host's API: breakpoints, their kinds and properties, and the handlers a debug process registers them with.
package com.intellij.xdebugger.breakpoints

abstract class XBreakpointProperties<T>

interface XBreakpoint<P : XBreakpointProperties<*>?> {
  val properties: P
}

abstract class XBreakpointType<B : XBreakpoint<P>, P : XBreakpointProperties<*>?>(val id: String, val title: String)

abstract class XBreakpointHandler<B : XBreakpoint<*>>(val breakpointTypeClass: Class<out XBreakpointType<B, *>>) {
  abstract fun registerBreakpoint(breakpoint: B)
  abstract fun unregisterBreakpoint(breakpoint: B, temporary: Boolean)
}

interface XLineBreakpoint<P : XBreakpointProperties<*>?> : XBreakpoint<P> {
  val path: String
  val line: Int
}

abstract class XLineBreakpointType<P : XBreakpointProperties<*>?>(id: String, title: String) : XBreakpointType<XLineBreakpoint<P>, P>(id, title)
