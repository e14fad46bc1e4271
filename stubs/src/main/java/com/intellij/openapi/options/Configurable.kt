// Stand-in for the host's API: a settings page and the provider that creates it.
package com.intellij.openapi.options

import javax.swing.JComponent

interface Configurable {
  fun getDisplayName(): String
  fun createComponent(): JComponent?
  fun isModified(): Boolean
  fun apply()
  fun reset() {}
  fun disposeUIResources() {}

  /** A page that shows a component of its own above its content. */
  interface TopComponentProvider {
    fun isAvailable(): Boolean = true
    fun getCenterComponent(controller: TopComponentController): java.awt.Component
  }

  /** What a top component may change in the settings dialog's header. */
  interface TopComponentController {
    fun setLeftComponent(component: JComponent?)
    fun showProgress(start: Boolean)
    fun showProject(hasProject: Boolean)
  }

  /** A page that is a project page or an application page depending on its state. */
  interface VariableProjectAppLevel {
    fun isProjectLevel(): Boolean
  }

  /** A page that scrolls its content itself. */
  interface NoScroll

  /** A page shown without the dialog's margin. */
  interface NoMargin

  /** A page that says whether it stands for a configurable of the given class. */
  interface ClassCastChecker {
    fun <T : Any?> tryToCast(type: Class<T>): Boolean
  }
}

abstract class ConfigurableProvider {
  abstract fun createConfigurable(): Configurable?
  open fun canCreateConfigurable(): Boolean = true
}
