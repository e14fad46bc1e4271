package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts a project's guests. */
class GuestStatsService(private val project: Project) {
  fun getCurrentGuestsCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
