// Stand-in for the host's API: read actions run once constraints hold (the stand-in's constraints always hold).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor(val name: String) {
  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint("documents committed in ${project.name}")
  }
}

suspend fun <T> constrainedReadAction(@Suppress("UNUSED_PARAMETER") vararg constraints: ReadConstraint, action: () -> T): T = action()
