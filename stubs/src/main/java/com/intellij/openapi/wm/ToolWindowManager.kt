// Stand-in for the host's API: a project's tool windows, registered by id (a part may register its own manager).
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

private class ToolWindowImpl(private val id: String, private val component: JComponent?) : ToolWindow {
  @Volatile private var visible = false
  override fun getId(): String = id
  override fun getComponent(): JComponent? = component
  override fun isVisible(): Boolean = visible
  override fun show(runnable: Runnable?) { visible = true; runnable?.run() }
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) { visible = true; runnable?.run() }
  override fun isShowStripeButton(): Boolean = true
}

open class ToolWindowManager protected constructor() {
  private val windows = ConcurrentHashMap<String, ToolWindow>()

  fun getToolWindow(id: String): ToolWindow? = windows[id]

  val toolWindowIds: Array<String> get() = windows.keys.sorted().toTypedArray()

  /** Registers the tool window under the id, or returns the one already registered there. */
  fun registerToolWindow(id: String, component: JComponent?): ToolWindow = windows.computeIfAbsent(id) { ToolWindowImpl(id, component) }

  open fun unregisterToolWindow(id: String) { windows.remove(id) }

  companion object {
    private val managers = ConcurrentHashMap<Project, ToolWindowManager>()

    /** The manager a descriptor registers as the project's ToolWindowManager service, else the plain one. */
    @JvmStatic fun getInstance(project: Project): ToolWindowManager =
      project.getService(ToolWindowManager::class.java) ?: managers.computeIfAbsent(project) { ToolWindowManager() }
  }
}
