// Stand-in for the host's API: the session the current code runs for, and walking the sessions of one kind.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  /** The session of the client the current code runs for (the host's own session outside withClientId). */
  @JvmStatic fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession =
    ClientSessionsManager.getAppSessions(ClientKind.ALL).firstOrNull { it.clientId == ClientId.current } ?: ClientSessionsManager.localSession

  /** Calls [action] for each session of [kind]. */
  @JvmStatic fun forEachSession(@Suppress("UNUSED_PARAMETER") application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach(action)
  }
}
