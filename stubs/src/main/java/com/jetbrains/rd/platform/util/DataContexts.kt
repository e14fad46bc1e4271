// Stand-in for the host's API: the project of a data context.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project

private val PROJECT: DataKey<Project> = DataKey.create("project")

val DataContext.project: Project? get() = getData(PROJECT)
