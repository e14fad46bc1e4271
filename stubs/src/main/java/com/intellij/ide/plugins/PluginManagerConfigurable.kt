// Stand-in for the host's API: the settings page of installed plug-ins (lists the descriptors loaded).
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"
  override fun createComponent(): JComponent? = null
  override fun isModified(): Boolean = false
  override fun apply() {}
  override fun disposeUIResources() {}
}
