package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionModel

/** Turns actions into the protocol models a client session is sent; actions without an id are not sent. */
class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  fun createModel(action: AnAction, @Suppress("UNUSED_PARAMETER") options: Options): ActionModel? =
    BackendActionIdProvider.getId(action, session)?.let(::ActionModel)
}
