// Stand-in for the host's API: the application-level session of one connected client (or of the host itself).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.CopyOnWriteArrayList

class ClientAppSession(val protocol: IProtocol, val isController: Boolean = false, val clientId: ClientId = ClientId(protocol.name)) {
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  val name: String get() = protocol.name
  /** A session of a connected client; the host's own session is the owner's. */
  val isRemote: Boolean get() = clientId != ClientId.localId
  val isOwner: Boolean get() = !isRemote

  fun getProjectSessions(): List<ClientProjectSession> = projectSessions.toList()

  internal fun addProjectSession(session: ClientProjectSession) {
    projectSessions.add(session)
  }
}
