// Stand-in for the host's API: the sessions of the connected clients, by kind, and the project sessions the host has open.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { CONTROLLER, GUEST }

object ClientSessionsManager {
  private val sessions = ConcurrentHashMap<ClientKind, List<ClientAppSession>>()
  private val projectSessions = CopyOnWriteArrayList<Pair<ClientProjectSession, ClientKind>>()

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = sessions[kind].orEmpty()

  /** The host opens a project session for a client of [kind]. */
  fun addProjectSession(session: ClientProjectSession, kind: ClientKind) {
    projectSessions.add(session to kind)
  }

  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.filter { (session, k) -> session.project == project && k == kind }.map { it.first }
}
