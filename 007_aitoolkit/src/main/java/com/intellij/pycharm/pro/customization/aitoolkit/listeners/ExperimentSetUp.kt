package com.intellij.pycharm.pro.customization.aitoolkit.listeners

import com.intellij.openapi.project.Project
import com.intellij.pycharm.pro.customization.aitoolkit.createAiDebuggerInstallToolWindow
import com.intellij.pycharm.pro.customization.aitoolkit.services.ProjectSettingsService

/**
 * Runs on the EDT once a campaign applies to a launch: shows the install tool window of an AI project.
 */
fun setUpExperimentOnEdt(projectSettings: ProjectSettingsService, project: Project) {
  if (!projectSettings.isAiProject) return
  createAiDebuggerInstallToolWindow(project, true)
}
