// Stand-in for the host's API: a project's tool windows, registered by id.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

class ToolWindow internal constructor(val id: String, val component: JComponent?) {
  var isVisible: Boolean = false
    private set
  fun show() { isVisible = true }
  fun activate(runnable: Runnable?) { isVisible = true; runnable?.run() }
}

class ToolWindowManager private constructor() {
  private val windows = ConcurrentHashMap<String, ToolWindow>()

  fun getToolWindow(id: String): ToolWindow? = windows[id]

  val toolWindowIds: Array<String> get() = windows.keys.sorted().toTypedArray()

  /** Registers the tool window under the id, or returns the one already registered there. */
  fun registerToolWindow(id: String, component: JComponent?): ToolWindow = windows.computeIfAbsent(id) { ToolWindow(id, component) }

  fun unregisterToolWindow(id: String) { windows.remove(id) }

  companion object {
    private val managers = ConcurrentHashMap<Project, ToolWindowManager>()
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = managers.computeIfAbsent(project) { ToolWindowManager() }
  }
}
