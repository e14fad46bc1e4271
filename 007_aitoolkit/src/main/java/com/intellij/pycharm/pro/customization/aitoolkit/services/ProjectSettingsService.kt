package com.intellij.pycharm.pro.customization.aitoolkit.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/**
 * Per-project state: whether imports of interest were found; a project where they were is an AI
 * project.
 */
@Service(Service.Level.PROJECT)
class ProjectSettingsService(val project: Project) {
  var importsOfInterestPresent: Boolean = false

  val isAiProject: Boolean get() = importsOfInterestPresent
}
