/*
 * Checks that the Ruff settings page's checkboxes start from RuffConfiguration, and that clicking
 * one marks the page modified and apply writes the change back. It also checks that each apply
 * logs the settings through PyLspUsageCollector, with project_default_sdk following whether
 * sdkName is "Project Default".
 */
package com.intellij.python.ruff

import com.intellij.internal.statistic.eventLog.LoggedEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectImpl
import com.intellij.python.lsp.core.PyLspUsageCollector
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Container
import javax.swing.JCheckBox

class RuffConfigurableTest {
  /**
   * Walks the Swing tree depth-first and collects every JCheckBox at any depth.
   */
  private fun checkBoxes(c: Container): List<JCheckBox> =
    c.components.flatMap { if (it is JCheckBox) listOf(it) else if (it is Container) checkBoxes(it) else emptyList() }

  private fun lastEvent(): LoggedEvent = PyLspUsageCollector.getGroup().logged.last()

  @Test
  fun `checkboxes are bound to the settings and collectUsage reports them`() {
    val project = ProjectImpl("p", null)
    val settings: RuffConfiguration = project.service()
    assertTrue(settings.formatting && settings.sortImports)

    val configurable = RuffConfigurableProvider(project).createConfigurable()
    // Keyed by label text, so the lookups below use the same bundle messages the panel shows.
    val boxes = checkBoxes(configurable.createComponent() as Container).associateBy { it.text }
    val sort = boxes.getValue(RuffBundle.message("checkbox.import.optimizer"))
    assertTrue(sort.isSelected && boxes.getValue(RuffBundle.message("checkbox.formatting")).isSelected)

    sort.doClick()
    assertTrue(configurable.isModified())
    configurable.apply()
    assertFalse(settings.sortImports)
    assertTrue(settings.formatting)
    // The event carries the new value, because apply stores the panel's values before logging.
    assertEquals(false, lastEvent().data["sort_imports"])
    assertEquals(false, lastEvent().data["project_default_sdk"])

    settings.sdkName = "Project Default"
    (configurable as RuffConfigurable).collectUsage()
    assertEquals(true, lastEvent().data["project_default_sdk"])
  }
}
