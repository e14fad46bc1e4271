package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap

/** The backend's windows shown on clients, each by the id clients name it with, and whether the welcome frame
 *  waits until a client asks for it. */
class LuxHostService {
  /** One backend window shown on clients. */
  class LuxWindowAdapter(val window: Window)

  private val adapters = ConcurrentHashMap<Int, LuxWindowAdapter>()

  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun getAdapter(id: Int): LuxWindowAdapter? = adapters[id]

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic fun getInstance(): LuxHostService = service()
  }
}
