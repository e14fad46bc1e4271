/*
 * Builds the Ruff settings page on the shared LSP-tool configurable base and binds two extra
 * checkboxes to the project's RuffConfiguration service. The base class gets the page id, the Ruff
 * tool, its LSP support provider class and the Ruff package name. The panel adds the Ruff-specific
 * rows, and collectUsage reports the saved choices to the usage collector.
 */
package com.intellij.python.ruff

import com.intellij.ide.actionsOnSave.ActionsOnSaveConfigurable
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.python.lsp.core.PyLspToolConfigurable
import com.intellij.python.lsp.core.PyLspToolConfigurablePanel
import com.intellij.python.lsp.core.PyLspUsageCollector
import com.intellij.python.ruff.server.RuffLspSupportProvider
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.jetbrains.python.externaltools.PyLspTool

class RuffConfigurable(project: Project) :
    PyLspToolConfigurable<RuffConfiguration>(
      project,
      "com.intellij.python.ruff.RuffConfigurable",
      PyLspTool.RUFF,
      RuffLspSupportProvider::class.java,
      listOf(PyLspTool.RUFF.packageName)) {

  /**
   * Each access reads the project-level service, so the page and its bindings always use that
   * single instance.
   */
  override val settings: RuffConfiguration
    get() = project.service()

  override val panel: PyLspToolConfigurablePanel =
    object : PyLspToolConfigurablePanel(PyLspTool.RUFF, project, settings, nodependency = listOf(PyLspTool.RUFF.packageName)) {
      override val extraFeatures: (Panel.() -> Unit)?
        get() {
          // Each row has an empty label. The checkboxes are bound to the formatting and
          // sortImports properties, so applying the page writes their state into the
          // configuration.
          return fun Panel.() {
            row("") {
              checkBox(RuffBundle.message("checkbox.formatting"))
                .bindSelected(this@RuffConfigurable.settings::formatting)
            }

            row("") {
              checkBox(RuffBundle.message("checkbox.import.optimizer"))
                .bindSelected(this@RuffConfigurable.settings::sortImports)
            }

            row("") {
              cell(ActionsOnSaveConfigurable.createGoToActionsOnSavePageLink())
            }
          }
        }
    }

  override fun collectUsage() {
    // The last argument is true only when sdkName equals the literal "Project Default".
    PyLspUsageCollector.logConfigurationChanged(project, settings.enabled, settings.inspections, settings.completions, settings.inlayHints,
                                                settings.formatting, settings.sortImports, settings.executableDiscoveryMode,
                                                settings.sdkName == "Project Default")
  }
}
