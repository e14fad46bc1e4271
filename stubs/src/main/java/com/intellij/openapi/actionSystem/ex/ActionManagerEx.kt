// Stand-in for the host's API: the action manager that performs an action (runs it and reports whether it went ahead).
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionResult

class ActionManagerEx : ActionManager() {
  @Suppress("UNUSED_PARAMETER")
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: Runnable): AnActionResult {
    try {
      runnable.run()
    }
    catch (e: RuntimeException) {
      return AnActionResult.failed(e)
    }
    return AnActionResult.PERFORMED
  }

  companion object {
    private val instance = ActionManagerEx()
    @JvmStatic fun getInstanceEx(): ActionManagerEx = instance
  }
}
