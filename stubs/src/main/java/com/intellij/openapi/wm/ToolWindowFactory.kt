// Stand-in for the host's API: what a part registers to fill a tool window.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

interface ToolWindowFactory {
  @Deprecated("whether the tool window is available is decided when it is initialised")
  fun shouldBeAvailable(project: Project): Boolean = true

  fun init(toolWindow: ToolWindow) {}

  /** The backend's part of initialising the tool window, run in a coroutine of the given scope. */
  suspend fun beInit(project: Project, scope: CoroutineScope) {}

  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}
