package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.jetbrains.ide.model.uiautomation.BeTextControl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.framework.UnconnectedProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendToolWindowTest {
  @Test
  fun initialisesFromFactoryAndActivatesForItsClient() {
    val protocol = UnconnectedProtocol("client-1")
    val calls = mutableListOf<String>()
    val factory = object : ToolWindowFactory {
      override fun init(toolWindow: ToolWindow) { calls += "init ${toolWindow.id}" }
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        (toolWindow as ToolWindowEx).emptyText!!.text = "Nothing to show"
        calls += "content"
      }
    }
    val model = BeToolWindow(BeTextControl("Services"), BeToolWindowPosition.Bottom, canCloseContents = true, sideTool = false)
    val lifetime = LifetimeDefinition()
    val session = ClientProjectSession(ProjectImpl("demo", null), ClientAppSession(protocol))
    val toolWindow = BackendToolWindow("Services", session, model, factory, lifetime)

    toolWindow.init()
    assertEquals(listOf("init Services"), calls)
    assertEquals("Services", toolWindow.stripeTitle)
    assertEquals(ToolWindowAnchor.BOTTOM, toolWindow.anchor)
    assertEquals("Nothing to show", toolWindow.emptyText!!.text)
    assertEquals(listOf("init Services", "content"), calls)

    assertFalse(toolWindow.isActive)
    model.state.set(BeToolWindowState.Visible)
    toolWindow.activate(null, true, true)
    assertTrue(toolWindow.isActive)
    toolWindow.hide(null)
    assertFalse(toolWindow.isActive)
    lifetime.terminate()
  }
}
