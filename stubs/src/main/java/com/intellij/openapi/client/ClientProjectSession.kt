// Stand-in for the host's API: the project-level session of one connected client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

class ClientProjectSession(val project: Project, val appSession: ClientAppSession) {
  val clientId: ClientId get() = appSession.clientId

  /** Whether this is the session of the client that controls the host. */
  fun isController(): Boolean = appSession.isController

  init {
    appSession.addProjectSession(this)
  }
}
