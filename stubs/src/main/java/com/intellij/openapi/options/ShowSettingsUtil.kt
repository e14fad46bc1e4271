// Stand-in for the host's API: shows settings pages; the stand-in has no screen, so it prints their names.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

/** Settings pages shown together. */
class ConfigurableGroup(val configurables: List<Configurable>)

class ShowSettingsUtil {
  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    println("[settings] ${groups.flatMap { it.configurables }.map { it.getDisplayName() }}")
  }

  /** Shows [configurable]; returns whether its changes were applied (nothing is edited without a screen). */
  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    println("[settings] ${configurable.getDisplayName()}")
    return false
  }

  companion object {
    private val instance = ShowSettingsUtil()
    @JvmStatic fun getInstance(): ShowSettingsUtil = instance
  }
}
