// Stand-in for the host's API: margins and the result of a validation rule.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

/** A rule's verdict on a text: its state and, when it fails, the message shown. */
data class ValidationCheckResult(val message: String? = null, val states: ValidationStates? = null) {
  constructor(checkState: ValidationStates? = null, errorMessage: String? = null) : this(errorMessage, checkState)
}

data class BeMargins(val left: Int, val top: Int, val right: Int, val bottom: Int)

object BeMarginsBuilder {
  fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargins = BeMargins(left, top, right, bottom)
}
