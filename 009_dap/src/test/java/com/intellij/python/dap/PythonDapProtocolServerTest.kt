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
    val printed = runToInnerTotal("inner_")
    assertTrue("evaluate inner_total * 2 = 84" in printed, printed)
    assertTrue(Regex("completions inner_: .*inner_total").containsMatchIn(printed), printed)
  }

  @Test
  fun `completions take the name before the cursor when the console line holds more`() {
    val printed = runToInnerTotal("f(inner_")
    assertTrue(Regex("completions f\\(inner_: .*inner_total").containsMatchIn(printed), printed)
  }

  private fun runToInnerTotal(prefix: String): String {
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
      DapEvaluateJob().run(listOf(script.path, "3", "inner_total * 2", prefix, python))
    }
    finally {
      System.setOut(out)
    }
    return printed.toString()
  }
}
