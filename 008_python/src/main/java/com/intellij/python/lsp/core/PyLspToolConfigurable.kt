/*
 * Base settings page for a language-server Python tool; subclasses supply the settings object, the
 * panel and the usage logging. The dialog panel is built lazily once, and createComponent,
 * isModified, apply and reset all use that same instance. apply writes the panel into its bound
 * settings before calling collectUsage, so the values logged are the new ones.
 */
package com.intellij.python.lsp.core

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.jetbrains.python.externaltools.PyLspTool
import com.jetbrains.python.externaltools.configuration.PyLspToolConfiguration
import javax.swing.JComponent

/**
 * Settings page of a language-server Python tool; applying it stores the panel's values and logs the
 * settings through [collectUsage].
 */
abstract class PyLspToolConfigurable<T : PyLspToolConfiguration<T>>(
  val project: Project,
  val id: String,
  val tool: PyLspTool,
  val providerClass: Class<out LspServerSupportProvider>,
  val packages: List<String>,
) : Configurable {
  abstract val settings: T
  abstract val panel: PyLspToolConfigurablePanel

  private val dialogPanel by lazy { panel.createPanel() }

  abstract fun collectUsage()

  override fun getDisplayName(): String = tool.packageName

  override fun createComponent(): JComponent = dialogPanel

  override fun isModified(): Boolean = dialogPanel.isModified()

  override fun apply() {
    dialogPanel.apply()
    collectUsage()
  }

  override fun reset() = dialogPanel.reset()
}
