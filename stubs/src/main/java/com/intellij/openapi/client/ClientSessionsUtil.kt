// Stand-in for the host's API: the client session the current code runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

/** The session of one client as the current code sees it. */
class ClientSession(val clientId: ClientId)

object ClientSessionsUtil {
  /** The session of the current client; the stand-in runs everything as the host's own client. */
  fun getCurrentSession(application: Application): ClientSession = ClientSession(ClientId.currentOrNull ?: ClientId.localId)
}
