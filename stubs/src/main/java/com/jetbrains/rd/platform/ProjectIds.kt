// Stand-in for the host's API: the id a project is known by over the protocol (its name).
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project

fun Project.getRdProjectId(): String = name

/** The project's id over the protocol (the stand-in's ids need no registration). */
fun Project.getOrCreateRdProjectId(): String = getRdProjectId()
