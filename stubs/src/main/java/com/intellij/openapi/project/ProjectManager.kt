// Stand-in for the host's API: the project manager and its default (template) project.
package com.intellij.openapi.project

open class ProjectManager {
  val defaultProject: Project = ProjectImpl("Default", null)
}
