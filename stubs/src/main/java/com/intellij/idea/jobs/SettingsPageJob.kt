// Stand-in for the host's API: the host opening a project settings page, a user switching its checkboxes, then Apply.
package com.intellij.idea.jobs

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.HostJob
import com.intellij.openapi.options.ConfigurableProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import java.awt.Container
import javax.swing.JCheckBox

/** `job settings-page ID [CHECKBOX_TEXT...]`: opens the page registered under ID, clicks the named checkboxes, applies. */
class SettingsPageJob : HostJob {
  override val name = "settings-page"
  override fun run(args: List<String>) {
    val id = args.firstOrNull() ?: error("usage: job settings-page ID [checkbox text...]")
    val entry = PluginDescriptors.byName("com.intellij.projectConfigurable").first { it.attributes["id"] == id }
    val project: Project = ProjectImpl("demo", System.getProperty("user.dir"))
    val provider = Class.forName(entry.attributes.getValue("provider"))
      .getConstructor(Project::class.java).newInstance(project) as ConfigurableProvider
    val configurable = provider.createConfigurable() ?: return
    val component = configurable.createComponent() as Container
    val boxes = checkBoxes(component)
    for (text in args.drop(1)) boxes.first { it.text == text }.doClick()
    println("page ${configurable.getDisplayName()} modified=${configurable.isModified()}")
    configurable.apply()
    boxes.forEach { println("  [${if (it.isSelected) "x" else " "}] ${it.text}") }
  }

  private fun checkBoxes(c: Container): List<JCheckBox> =
    c.components.flatMap { if (it is JCheckBox) listOf(it) else if (it is Container) checkBoxes(it) else emptyList() }
}
