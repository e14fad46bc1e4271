// Stand-in for the host's API: the kinds of client sessions and the project sessions the host has open.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { GUEST }

object ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<Pair<ClientProjectSession, ClientKind>>()

  /** The host opens a project session for a client of [kind]. */
  fun addProjectSession(session: ClientProjectSession, kind: ClientKind) {
    sessions.add(session to kind)
  }

  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    sessions.filter { (session, k) -> session.project == project && k == kind }.map { it.first }
}
