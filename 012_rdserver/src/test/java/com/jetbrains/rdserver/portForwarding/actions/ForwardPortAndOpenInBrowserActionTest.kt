package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.UUID

class ForwardPortAndOpenInBrowserActionTest {
  private fun perform(port: Int): String {
    val suggestion = Suggestion(UUID.randomUUID(), port)
    val context = object : DataContext {
      @Suppress("UNCHECKED_CAST")
      override fun <T> getData(key: DataKey<T>): T? = if (key == PortForwardingDataKeys.SUGGESTION) suggestion as T else null
    }
    val out = ByteArrayOutputStream()
    val saved = System.out
    System.setOut(PrintStream(out, true))
    try {
      ForwardPortAndOpenInBrowserAction().actionPerformed(AnActionEvent(context, Presentation(), ProjectImpl("p", null)))
    }
    finally {
      System.setOut(saved)
    }
    return out.toString().trim()
  }

  @Test
  fun forwardsOnceAndOpensTheBrowser() {
    assertEquals("browse http://localhost:18123", perform(18123))
    assertTrue(ForwardPortAction.isPortForwarded(18123))
    assertEquals("", perform(18123))
  }
}
