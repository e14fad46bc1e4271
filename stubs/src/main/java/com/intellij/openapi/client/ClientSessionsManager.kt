// Stand-in for the host's API: the sessions of the clients connected to the application, and the host's own session.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.UnconnectedProtocol
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { LOCAL, CONTROLLER, GUEST, REMOTE, ALL }

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

  /** The host's own session: it has no client at the other end. */
  internal val localSession = ClientAppSession(UnconnectedProtocol(ClientId.localId.value), clientId = ClientId.localId)

  /** The host adds a session when its client connects. */
  @JvmStatic fun addAppSession(session: ClientAppSession) {
    appSessions.addIfAbsent(session)
  }

  /** The host opens a project session for a client (its application session joins the connected ones). */
  fun addProjectSession(session: ClientProjectSession, @Suppress("UNUSED_PARAMETER") kind: ClientKind) {
    addAppSession(session.appSession)
  }

  @JvmStatic fun getAppSessions(@Suppress("UNUSED_PARAMETER") application: Application): List<ClientAppSession> = appSessions.toList()

  @JvmStatic fun getAppSessions(kind: ClientKind): List<ClientAppSession> = (appSessions + localSession).filter { it.isOf(kind) }

  /** The sessions of [project] of the clients of [kind]. */
  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    getAppSessions(kind).flatMap { it.getProjectSessions() }.filter { it.project == project }

  private fun ClientAppSession.isOf(kind: ClientKind): Boolean = when (kind) {
    ClientKind.ALL -> true
    ClientKind.LOCAL -> !isRemote
    ClientKind.REMOTE -> isRemote
    ClientKind.CONTROLLER -> isController
    ClientKind.GUEST -> isRemote && !isController
  }
}
