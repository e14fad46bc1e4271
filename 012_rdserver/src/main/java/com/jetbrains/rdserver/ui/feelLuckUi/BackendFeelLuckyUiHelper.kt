package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/** Per-session helper for the UI a client's actions open on the backend. */
class BackendFeelLuckyUiHelper {
  /** Builds a component popup on the backend, as the given block does, and returns it. */
  fun <T> allowComponentPopup(block: () -> T): T = block()

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper =
      session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
