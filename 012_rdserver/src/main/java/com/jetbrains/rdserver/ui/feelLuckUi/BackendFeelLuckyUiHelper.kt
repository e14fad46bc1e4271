package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.Collections
import java.util.WeakHashMap

/** Marks the UI interaction a client started (e.g. choosing an Alt+Enter item), while the backend runs it. */
class BackendFeelLuckyUiHelper private constructor() {
  /** The interaction being run, if any. */
  @Volatile var currentMarker: Any? = null
    private set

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
    private val helpers: MutableMap<ClientAppSession, BackendFeelLuckyUiHelper> = Collections.synchronizedMap(WeakHashMap())

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper =
      synchronized(helpers) { helpers.getOrPut(session) { BackendFeelLuckyUiHelper() } }
  }
}
