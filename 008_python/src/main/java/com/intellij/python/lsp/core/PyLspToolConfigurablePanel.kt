package com.intellij.python.lsp.core

import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.DialogPanel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.python.externaltools.PyLspTool
import com.jetbrains.python.externaltools.configuration.PyLspToolConfiguration

/**
 * Settings panel of a language-server Python tool: the common switches first, then the tool's own
 * [extraFeatures]. [nodependency] lists the packages the tool works without a project dependency on.
 */
open class PyLspToolConfigurablePanel(
  val tool: PyLspTool,
  val project: Project,
  val settings: PyLspToolConfiguration<*>,
  val nodependency: List<String> = emptyList(),
) {
  open val extraFeatures: (Panel.() -> Unit)? get() = null

  fun createPanel(): DialogPanel = panel {
    row { checkBox("Enable ${tool.packageName}").bindSelected(settings::enabled) }
    row("") { checkBox("Inspections").bindSelected(settings::inspections) }
    row("") { checkBox("Completions").bindSelected(settings::completions) }
    row("") { checkBox("Inlay hints").bindSelected(settings::inlayHints) }
    extraFeatures?.invoke(this)
  }
}
