// Stand-in for the host's API: the sessions of the clients connected to the application, and the host's own session.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

  /** The host's own session: it has no client at the other end. */
  internal val localSession = ClientAppSession(object : IProtocol {
    override val name: String get() = ClientId.localId.value
    override fun send(message: String) = throw UnsupportedOperationException("the host's own session has no client")
    override fun receive(): String? = null
    override fun close() {}
  }, clientId = ClientId.localId)

  /** The host adds a session when its client connects. */
  @JvmStatic fun addAppSession(session: ClientAppSession) {
    appSessions.add(session)
  }

  @JvmStatic fun getAppSessions(@Suppress("UNUSED_PARAMETER") application: Application): List<ClientAppSession> = appSessions.toList()

  /** The sessions of [project] of the clients of [kind]. */
  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    (appSessions + localSession).filter { kind == ClientKind.ALL || (kind == ClientKind.LOCAL) == !it.isRemote }
      .flatMap { it.getProjectSessions() }.filter { it.project == project }
}
