package com.jetbrains.django.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.python.django.util.DjangoUtil

object DjangoCoreUtil {
  /** The project's first module holding a manage.py, or null when the project has no Django module. */
  @JvmStatic fun getDjangoModule(project: Project): Module? =
    ModuleManager.getInstance(project).modules.firstOrNull { DjangoUtil.getManageFile(it) != null }
}
