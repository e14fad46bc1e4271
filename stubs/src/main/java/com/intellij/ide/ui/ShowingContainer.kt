// Stand-in for the host's API: the components of a project that are shown to clients outside any window.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

class ShowingContainer {
  private val components = CopyOnWriteArrayList<JComponent>()

  fun add(component: JComponent) {
    components.add(component)
  }

  fun remove(component: JComponent) {
    components.remove(component)
  }

  companion object {
    private val containers = ConcurrentHashMap<Project, ShowingContainer>()
    /** The container of [project]; none without a project. */
    @JvmStatic fun getInstance(project: Project?): ShowingContainer? = project?.let { containers.computeIfAbsent(it) { ShowingContainer() } }
  }
}
