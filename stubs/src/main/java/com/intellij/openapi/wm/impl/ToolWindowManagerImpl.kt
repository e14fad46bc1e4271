// Stand-in for the host's API: the IDE's tool-window manager, which activates a tool window by id.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

open class ToolWindowManagerImpl(val project: Project) : ToolWindowManager() {
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    getToolWindow(id)?.activate(runnable, autoFocusContents, true)
  }
}
