// Stand-in for the host's API: the id a project is known by over the protocol (its name).
package com.jetbrains.rd.platform

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): String = name

/** The project's id over the protocol (the stand-in's ids need no registration). */
fun Project.getOrCreateRdProjectId(): String = getRdProjectId()

/** The project of a connected session that is known by this id. */
fun RdProjectId.toProject(): Project? =
  ClientSessionsManager.getAppSessions(application).flatMap { it.getProjectSessions() }.map { it.project }
    .firstOrNull { it.getRdProjectId() == value }
