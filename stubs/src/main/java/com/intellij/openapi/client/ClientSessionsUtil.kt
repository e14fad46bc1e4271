// Stand-in for the host's API: kinds of client sessions, and walking the sessions of one kind.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

enum class ClientKind { LOCAL, CONTROLLER, GUEST, REMOTE, ALL }

object ClientSessionsUtil {
  /** The session the current code runs for (the stand-in runs everything as the host). */
  @JvmStatic fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = ClientSessionsManager.localSession

  /** Calls [action] for each connected session of [kind] (the stand-in's connected sessions are all remote). */
  @JvmStatic fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    if (kind == ClientKind.LOCAL) return
    ClientSessionsManager.getAppSessions(application).forEach(action)
  }
}
