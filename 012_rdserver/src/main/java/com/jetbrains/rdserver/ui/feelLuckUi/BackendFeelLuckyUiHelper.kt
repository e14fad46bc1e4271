package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/** Per-session helper for the UI a client's actions open on the backend: it marks the UI interaction a client started
 *  (e.g. choosing an Alt+Enter item) while the backend runs it. */
class BackendFeelLuckyUiHelper {
  /** The interaction being run, if any. */
  @Volatile var currentMarker: Any? = null
    private set

  /** Builds a component popup on the backend, as the given block does, and returns it. */
  fun <T> allowComponentPopup(block: () -> T): T = block()

  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    val previous = currentMarker
    currentMarker = marker
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper =
      session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
