// Stand-in for the host's API: the sessions of the connected clients, by kind (the stand-in connects none).
package com.intellij.openapi.client

enum class ClientKind { CONTROLLER }

object ClientSessionsManager {
  private val sessions = java.util.concurrent.ConcurrentHashMap<ClientKind, List<ClientAppSession>>()

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = sessions[kind].orEmpty()
}
