/*
 * Saves Ruff's per-project settings under the RuffConfiguration state name. It adds import sorting
 * and formatting switches, both on by default, to the shared LSP-tool configuration.
 */
package com.intellij.python.ruff

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.jetbrains.python.externaltools.configuration.PyLspToolConfiguration

@Service(Service.Level.PROJECT)
@State(name = "RuffConfiguration")
data class RuffConfiguration(
  var sortImports : Boolean = true,
  var formatting : Boolean = true
): PyLspToolConfiguration<RuffConfiguration>()
