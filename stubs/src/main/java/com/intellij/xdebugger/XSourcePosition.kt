// Stand-in for the host's API: a place in a source file.
package com.intellij.xdebugger

interface XSourcePosition {
  val path: String
  val line: Int
}
