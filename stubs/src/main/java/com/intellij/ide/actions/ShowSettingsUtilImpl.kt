// Stand-in for the host's API: the groups of settings pages of a project.
package com.intellij.ide.actions

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  /** One group with the pages the descriptors register (`applicationConfigurable`, and `projectConfigurable` for a project). */
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    val tags = listOfNotNull("com.intellij.applicationConfigurable".takeIf { withIdeSettings },
                             "com.intellij.projectConfigurable".takeIf { project != null })
    val pages = tags.flatMap { PluginDescriptors.byName(it) }.mapNotNull { it.attributes["instance"] }
      .map { PluginDescriptors.instantiate(it) as Configurable }
    return arrayOf(ConfigurableGroup(pages))
  }
}
