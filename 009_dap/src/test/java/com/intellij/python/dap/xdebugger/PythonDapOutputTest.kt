package com.intellij.python.dap.xdebugger

import com.intellij.idea.jobs.DapOutputJob
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.jetbrains.python.run.SimpleProcessHandler
import org.eclipse.lsp4j.debug.OutputEventArguments
import org.eclipse.lsp4j.debug.Source
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PythonDapOutputTest {
  @Test
  fun eachCategoryReachesItsStream() {
    val handler = SimpleProcessHandler()
    val received = mutableListOf<String>()
    handler.addProcessListener { text, type -> received += "$type:$text" }
    val process = DapOutputJob.createProcess(handler, DapDebugSession(), DapStartRequest.Launch, emptyMap())
    fun send(category: String?, text: String, sourcePath: String? = null): List<String> {
      received.clear()
      process.formatAndPrintOutput(OutputEventArguments().apply {
        this.category = category; output = text; sourcePath?.let { source = Source().apply { path = it } }
      })
      return received.toList()
    }
    assertEquals(listOf("stderr:e"), send("stderr", "e"))
    assertEquals(listOf("system:i", "stderr:i"), send("important", "i"))
    assertEquals(listOf("system:c"), send("console", "c"))
    assertEquals(listOf("stdout:[TELEMETRY]: t\n"), send("telemetry", "t"))
    assertEquals(listOf("stdout:o"), send("stdout", "o"))
    assertEquals(listOf("stdout:n"), send(null, "n"))
    assertEquals(listOf("system:s"), send("important", "s", "a.py"))
    assertEquals(emptyList<String>(), send("stdout", "x", "a.py"))
  }
}
