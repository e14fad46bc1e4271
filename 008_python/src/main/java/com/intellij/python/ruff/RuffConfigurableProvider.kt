/*
 * Creates a new RuffConfigurable for its project each time the platform asks for the settings
 * page.
 */
package com.intellij.python.ruff

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableProvider
import com.intellij.openapi.project.Project

class RuffConfigurableProvider(private val project: Project) : ConfigurableProvider() {

  override fun createConfigurable(): Configurable {
    return RuffConfigurable(project)
  }
}
