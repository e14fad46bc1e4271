package com.intellij.cwm.backend.split

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.P.m

/** Gives a project's split-mode connection manager; the connection implementation registers it. */
interface SplitConnectionService {
  fun getConnectionManager(): m

  companion object {
    fun getInstance(project: Project): SplitConnectionService = project.service()
  }
}
