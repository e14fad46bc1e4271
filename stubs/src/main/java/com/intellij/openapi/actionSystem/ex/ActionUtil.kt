// Stand-in for the host's API: keys of action presentations.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  @JvmField val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  /** Updates the action's presentation for the event. */
  @JvmStatic fun updateAction(action: AnAction, e: com.intellij.openapi.actionSystem.AnActionEvent) = action.update(e)

  /** Performs the action for the event. */
  @JvmStatic fun performAction(action: AnAction, e: com.intellij.openapi.actionSystem.AnActionEvent) = action.actionPerformed(e)
}
