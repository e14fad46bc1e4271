// Stand-in for the host's API: the host opening a project folder and running the registered post-startup activities.
package com.intellij.idea.jobs

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.HostJob
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking
import java.io.File

/** `job project-open PROJECT_DIR`: opens the folder as a project and runs each registered postStartupActivity on it. */
class ProjectOpenJob : HostJob {
  override val name = "project-open"

  override fun run(args: List<String>) {
    val dir = File(args.firstOrNull() ?: error("usage: job project-open PROJECT_DIR")).absoluteFile
    val project = ProjectImpl(dir.name, dir.path)
    for (entry in PluginDescriptors.byName("com.intellij.postStartupActivity")) {
      val className = entry.attributes.getValue("implementation")
      val activity = PluginDescriptors.instantiate(className) as ProjectActivity
      runBlocking { activity.execute(project) }
      println("activity $className done")
    }
  }
}
