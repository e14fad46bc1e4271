// Stand-in for the host's API: the debugger message bundle.
package com.intellij.xdebugger

import com.intellij.DynamicBundle

object XDebuggerBundle : DynamicBundle(XDebuggerBundle::class.java, "messages.XDebuggerBundle") {
  @JvmStatic fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
