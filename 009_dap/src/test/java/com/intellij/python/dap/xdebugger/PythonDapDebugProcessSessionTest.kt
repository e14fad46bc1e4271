package com.intellij.python.dap.xdebugger

import com.intellij.idea.jobs.DapSessionJob
import com.jetbrains.python.run.SimpleProcessHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.util.concurrent.TimeUnit

class PythonDapDebugProcessSessionTest {
  @Test
  fun stopsEvaluatesAndCompletesThroughTheDebugProcess() {
    val python = System.getProperty("debugpy.python", "/usr/bin/python3")
    assumeTrue(runCatching { ProcessBuilder(python, "-c", "import debugpy").start().waitFor() == 0 }.getOrDefault(false),
               "needs Debian's python3-debugpy")
    val script = (File("src/test/resources/sample.py").takeIf { it.isFile } ?: File("009_dap/src/test/resources/sample.py")).absoluteFile
    DapSessionJob.Run(script, "12", python, SimpleProcessHandler()).use { run ->
      assertTrue(run.session.stops.poll(30, TimeUnit.SECONDS) != null)
      assertEquals("12", run.process.evaluate("total*2", false, false).value)
      assertTrue(run.process.getCompletions("to").any { it.name == "total" })
    }
  }
}
