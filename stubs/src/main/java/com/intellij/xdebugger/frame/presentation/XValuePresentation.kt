// Stand-in for the host's API: how a debugger value is shown (value text, type, separator).
package com.intellij.xdebugger.frame.presentation

abstract class XValuePresentation {
  abstract val type: String?
  open val separator: String get() = " = "
  abstract val valueText: String
}

class XRegularValuePresentation(override val valueText: String, override val type: String?, override val separator: String = " = ") : XValuePresentation() {
  override fun toString(): String = "${type?.let { "{$it} " } ?: ""}$valueText"
}
