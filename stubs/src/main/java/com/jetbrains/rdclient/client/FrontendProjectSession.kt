// Stand-in for the host's API: the frontend's session of an open project and its protocol model.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import java.util.WeakHashMap

class FrontendProjectSession internal constructor(val project: Project) {
  internal val solution = Solution()
}

private val sessions = WeakHashMap<Project, FrontendProjectSession>()

val Project.frontendProjectSession: FrontendProjectSession
  get() = synchronized(sessions) { sessions.getOrPut(this) { FrontendProjectSession(this) } }

val FrontendProjectSession.protocolModel: Solution get() = solution
