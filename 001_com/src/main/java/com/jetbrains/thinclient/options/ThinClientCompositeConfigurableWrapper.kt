package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A backend settings page with a local page added to it: shown as the backend page, applied and reset together. */
internal class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  private val local: Configurable
) : HierarchicalConfigurable, SearchableConfigurable {
  override fun getId(): String = remote.getId()
  override fun getDisplayName(): String = remote.getDisplayName()
  override fun getParentId(): String? = remote.getParentId()
  override fun createComponent(): JComponent? = remote.createComponent()
  override fun isModified(): Boolean = remote.isModified() || local.isModified()

  override fun apply() {
    remote.apply()
    local.apply()
  }

  override fun reset() {
    remote.reset()
    local.reset()
  }

  override fun disposeUIResources() {
    remote.disposeUIResources()
    local.disposeUIResources()
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    if (configurable != null) ThinClientCompositeConfigurableWrapper(remote, configurable) else this
}
