// Stand-in for the host's API: facts about the running build.
package com.intellij.openapi.application.ex

import java.util.Calendar

abstract class ApplicationInfoEx {
  abstract val isEAP: Boolean

  abstract fun getMajorReleaseBuildDate(): Calendar

  abstract fun getBuildTime(): Calendar
}
