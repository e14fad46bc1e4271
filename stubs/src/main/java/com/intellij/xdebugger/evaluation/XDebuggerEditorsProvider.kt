// Stand-in for the host's API: what the debugger's expression editors are made from.
package com.intellij.xdebugger.evaluation

abstract class XDebuggerEditorsProvider
