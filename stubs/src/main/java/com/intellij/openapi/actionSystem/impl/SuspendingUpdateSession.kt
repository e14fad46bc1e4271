// Stand-in for the host's API: one pass of action updates.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** The action's presentation in this pass, updated on first request. */
  suspend fun presentation(action: AnAction): Presentation
}
