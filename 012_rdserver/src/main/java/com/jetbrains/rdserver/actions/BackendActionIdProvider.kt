package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession

/** The id under which an action is registered, as sent to a client session. */
object BackendActionIdProvider {
  fun getId(action: AnAction, @Suppress("UNUSED_PARAMETER") session: ClientAppSession): String? =
    ActionManager.getInstance().getId(action)
}
