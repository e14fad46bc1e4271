// Stand-in for the host's API: the project-level session of one connected client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

class ClientProjectSession(val project: Project, val appSession: ClientAppSession) {
  val clientId: ClientId get() = appSession.clientId

  init {
    appSession.addProjectSession(this)
  }
}
