// Stand-in for the host's API: the result of checking a text box's text.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

/** Passed when [checkState] says so; otherwise [errorMessage] tells what is wrong. */
data class ValidationCheckResult(val checkState: ValidationStates? = null, val errorMessage: String? = null)
