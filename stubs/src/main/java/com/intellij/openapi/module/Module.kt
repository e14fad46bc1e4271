// Stand-in for the host's API: a project's module; the stand-in has one module per project, rooted at its base folder.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

interface Module {
  val name: String
  val project: Project
}

class ModuleImpl(override val name: String, override val project: Project) : Module {
  override fun toString(): String = "Module($name)"
}

class ModuleManager private constructor(project: Project) {
  val modules: Array<Module> = arrayOf(ModuleImpl(project.name, project))

  companion object {
    private val managers = java.util.concurrent.ConcurrentHashMap<Project, ModuleManager>()
    @JvmStatic fun getInstance(project: Project): ModuleManager = managers.computeIfAbsent(project) { ModuleManager(it) }
  }
}
