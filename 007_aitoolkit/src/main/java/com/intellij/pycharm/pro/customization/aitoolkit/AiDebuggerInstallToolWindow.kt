package com.intellij.pycharm.pro.customization.aitoolkit

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import javax.swing.JLabel

/**
 * The tool window that offers to install the AI debugger plug-in.
 */
object AiDebuggerInstallToolWindow {
  const val id = "AI Debugger"
}

/**
 * Registers the install tool window for the project (once) and shows it; with [activate] it also
 * takes focus.
 */
fun createAiDebuggerInstallToolWindow(project: Project, activate: Boolean) {
  val toolWindow = ToolWindowManager.getInstance(project)
    .registerToolWindow(AiDebuggerInstallToolWindow.id, JLabel("Install the AI debugger plug-in"))
  if (activate) toolWindow.activate(null) else toolWindow.show()
}
