// Stand-in for the host's API: the sessions of the clients connected to the application.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application
import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

  /** The host adds a session when its client connects. */
  @JvmStatic fun addAppSession(session: ClientAppSession) {
    appSessions.add(session)
  }

  @JvmStatic fun getAppSessions(@Suppress("UNUSED_PARAMETER") application: Application): List<ClientAppSession> = appSessions.toList()
}
