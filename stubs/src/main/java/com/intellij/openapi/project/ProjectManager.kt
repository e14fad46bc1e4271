// Stand-in for the host's API: the project manager and its default (template) project.
package com.intellij.openapi.project

open class ProjectManager {
  val defaultProject: Project = ProjectImpl("Default", null)

  /** The projects open in this process (none are opened here). */
  open fun getOpenProjects(): Array<Project> = emptyArray()

  companion object {
    private val instance = ProjectManager()
    @JvmStatic fun getInstance(): ProjectManager = instance
  }
}
