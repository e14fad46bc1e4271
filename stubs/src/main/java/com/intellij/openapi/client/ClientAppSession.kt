// Stand-in for the host's API: the application-level session of one connected client (or of the host itself), holding its own services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManagerEx
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A client's session; its client id defaults to one named after its protocol end. */
class ClientAppSession(val protocol: IProtocol, val isController: Boolean = false, val clientId: ClientId = ClientId(protocol.name)) :
  ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  val name: String get() = protocol.name
  /** A session of a connected client; the host's own session is the owner's. */
  val isRemote: Boolean get() = clientId != ClientId.localId
  val isOwner: Boolean get() = !isRemote

  fun getProjectSessions(): List<ClientProjectSession> = projectSessions.toList()

  internal fun addProjectSession(session: ClientProjectSession) {
    projectSessions.add(session)
  }

  /** A session service is created on first request, from the implementation a descriptor registers (the host's
   *  own services, which no part's descriptor lists, from their class), and kept for the session. */
  fun <T : Any> getService(serviceClass: Class<T>): T = serviceClass.cast(services.computeIfAbsent(serviceClass) {
    Application.createService(it, "com.intellij.clientService") ?: it.getDeclaredConstructor().newInstance()
  })

  override suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T = getService(serviceClass)
}
