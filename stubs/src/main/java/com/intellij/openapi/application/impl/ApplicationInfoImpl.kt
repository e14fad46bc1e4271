// Stand-in for the host's API: facts about the running build (not an early-access build; built when it starts).
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.ApplicationNamesInfo
import com.intellij.openapi.application.ex.ApplicationInfoEx
import java.util.Calendar

class ApplicationInfoImpl private constructor() : ApplicationInfoEx() {
  private val buildDate: Calendar = Calendar.getInstance()

  override val isEAP: Boolean get() = false

  override fun getMajorReleaseBuildDate(): Calendar = buildDate.clone() as Calendar

  override fun getBuildTime(): Calendar = buildDate.clone() as Calendar

  fun getVersionName(): String = ApplicationNamesInfo.getInstance().getFullProductName()

  companion object {
    private val shadow = ApplicationInfoImpl()
    @JvmStatic
    fun getShadowInstance(): ApplicationInfoImpl = shadow
  }

  fun getFullApplicationName(): String = ApplicationNamesInfo.getInstance().getFullProductName()
}
