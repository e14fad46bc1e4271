package com.intellij.pycharm.pro.customization.aitoolkit.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Owns the coroutine scope of the plug-in's work for one project.
 */
@Service(Service.Level.PROJECT)
class ProjectLifecycleService(val project: Project) {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
