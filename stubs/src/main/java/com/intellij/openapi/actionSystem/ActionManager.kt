// Stand-in for the host's API: the registry of actions by id (the stand-in registers none).
package com.intellij.openapi.actionSystem

import java.util.concurrent.ConcurrentHashMap

class ActionManager {
  private val ids = ConcurrentHashMap<AnAction, String>()

  fun getId(action: AnAction): String? = ids[action]

  companion object {
    private val instance = ActionManager()
    @JvmStatic fun getInstance(): ActionManager = instance
  }
}
