package com.intellij.cwm.plugin.common

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.openapi.application.ApplicationManager

/** Whether Code With Me can run in this application: its system settings service must be registered. */
object CodeWithMeAvailabilityService {
  val isAvailable: Boolean
    get() = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) != null
}
