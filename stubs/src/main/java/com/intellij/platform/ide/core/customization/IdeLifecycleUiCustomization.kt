// Stand-in for the host's API: customization of the IDE's start and exit UI.
package com.intellij.platform.ide.core.customization

import com.intellij.openapi.application.ApplicationManager

open class IdeLifecycleUiCustomization {
  /** Whether the IDE may ask the user to confirm exiting. */
  open val canShowExitConfirmation: Boolean get() = true

  companion object {
    /** The registered customization (application service), or the default one. */
    @JvmStatic
    fun getInstance(): IdeLifecycleUiCustomization =
      runCatching { ApplicationManager.getApplication().getService(IdeLifecycleUiCustomization::class.java) }.getOrNull()
      ?: IdeLifecycleUiCustomization()
  }
}
