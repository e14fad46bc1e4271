// Stand-in for the host's API: the host's part of showing a tool window to a client on the backend.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.jetbrains.ide.model.uiautomation.BeTextControl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.toolWindow.BackendToolWindow

/** `job tool-window ID TITLE [Left|Right|Bottom]`: a client opens the tool window; it is initialised, filled and activated. */
class ToolWindowJob : HostJob {
  override val name = "tool-window"

  private val clientProtocol = UnconnectedProtocol("client")

  override fun run(args: List<String>) {
    require(args.size >= 2) { "usage: ID TITLE [Left|Right|Bottom]" }
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        (toolWindow as ToolWindowEx).emptyText?.text = "No content in ${project.name}"
      }
    }
    val position = BeToolWindowPosition.valueOf(args.getOrElse(2) { "Bottom" })
    val model = BeToolWindow(BeTextControl(args[1]), position, canCloseContents = true, sideTool = false)
    val lifetime = LifetimeDefinition()
    val session = ClientProjectSession(ProjectImpl("demo", null), ClientAppSession(clientProtocol))
    val toolWindow = BackendToolWindow(args[0], session, model, factory, lifetime)
    toolWindow.init()
    model.state.set(BeToolWindowState.Visible)
    toolWindow.activate(null, true, true)
    println("tool window ${toolWindow.id} '${toolWindow.stripeTitle}' at ${toolWindow.anchor}: " +
            "available ${toolWindow.isAvailable}, active ${toolWindow.isActive}, empty text '${toolWindow.emptyText?.text}'")
    lifetime.terminate()
  }
}
