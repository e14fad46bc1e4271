// Stand-in for the host's API: the Python debugger's command side, with its variable groups and its answer callback.
package com.jetbrains.python.debugger.pydev

import com.jetbrains.python.debugger.PyDebuggerException

interface ProcessDebugger {
  enum class GROUP_TYPE { DEFAULT, SPECIAL, RETURN }
}

interface PyDebugCallback<T> {
  fun ok(value: T)
  fun error(exception: PyDebuggerException)
}
