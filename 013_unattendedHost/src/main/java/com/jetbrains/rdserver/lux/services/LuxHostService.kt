package com.jetbrains.rdserver.lux.services

/** The host's side of the remote UI: whether the welcome frame waits until a client asks for it. */
class LuxHostService {
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    private val instance = LuxHostService()
    @JvmStatic fun getInstance(): LuxHostService = instance
  }
}
