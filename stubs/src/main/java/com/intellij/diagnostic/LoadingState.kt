// Stand-in for the host's API: the stages of the application's start.
package com.intellij.diagnostic

import com.intellij.openapi.application.ApplicationManager

enum class LoadingState {
  APP_READY;

  /** The stand-in's application exists from the start, so this stage has occurred once it is reachable. */
  fun isOccurred(): Boolean = ApplicationManager.getApplication() != null
}
