package com.intellij.python.dap

import com.intellij.idea.jobs.DapEvaluateJob
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

class PythonDapProtocolServerTest {
  @Test
  fun `evaluate and completions run in the selected frame of a real debugpy session`() {
    val python = System.getProperty("debugpy.python", "/usr/bin/python3")
    assumeTrue(runCatching { ProcessBuilder(python, "-c", "import debugpy").start().waitFor() == 0 }.getOrDefault(false),
               "needs Debian's python3-debugpy")
    val script = File.createTempFile("dapeval", ".py").apply {
      writeText("def f(a):\n    inner_total = a + 1\n    return inner_total\n\nf(41)\n")
    }
    val printed = ByteArrayOutputStream()
    val out = System.out
    System.setOut(PrintStream(printed, true))
    try {
      // inner_total is a local of f: only visible when the selected frame's id is passed.
      DapEvaluateJob().run(listOf(script.path, "3", "inner_total * 2", "inner_", python))
    }
    finally {
      System.setOut(out)
    }
    assertTrue("evaluate inner_total * 2 = 84" in printed.toString(), printed.toString())
    assertTrue(Regex("completions inner_: .*inner_total").containsMatchIn(printed.toString()), printed.toString())
  }
}
