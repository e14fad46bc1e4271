package com.intellij.python.dap.xdebugger

import com.intellij.icons.AllIcons
import com.intellij.idea.jobs.DapDebugJob
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapThreadState
import com.intellij.platform.dap.DebugAdapterClient
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.python.debugger.PyFrameAccessor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.File
import javax.swing.Icon

class PythonDapDebugpySessionTest {
  private class Node : XCompositeNode, XValueNode {
    val rows = mutableMapOf<String, String>()
    val icons = mutableMapOf<String, Icon?>()
    var text = ""
    var icon: Icon? = null
    override fun addChildren(children: XValueChildrenList, last: Boolean) {
      for (i in 0 until children.size()) {
        // The text is read right after computePresentation returns, so a presentation that is set
        // later would leave an empty string in the row.
        val n = Node().also { children.getValue(i).computePresentation(it, XValuePlace.TREE) }
        rows[children.getName(i)] = n.text
        icons[children.getName(i)] = n.icon
      }
    }
    override fun setErrorMessage(errorMessage: String) {}
    override fun setMessage(message: String, icon: Icon?, attributes: SimpleTextAttributes, link: Any?) {}
    override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) {
      // For a list of 1, 2, 3 this gives "{list} [1, 2, 3]".
      this.icon = icon; text = "{${presentation.type}} ${presentation.valueText}"
    }
    override fun setFullValueEvaluator(fullValueEvaluator: XFullValueEvaluator) {}
  }

  @Test
  fun stopsAtBreakpointAndShowsRealLocals() {
    val python = System.getProperty("debugpy.python", "/usr/bin/python3")
    assumeTrue(runCatching { ProcessBuilder(python, "-c", "import debugpy").start().waitFor() == 0 }.getOrDefault(false),
               "needs Debian's python3-debugpy")
    // The sample file is found whether the test runs from the module folder or from the repository
    // root.
    val script = (File("src/test/resources/sample.py").takeIf { it.isFile } ?: File("009_dap/src/test/resources/sample.py")).absoluteFile
    DebugAdapterClient(listOf(python, "-m", "debugpy.adapter")).use { client ->
      val (threadId, frame) = DapDebugJob.launchAndStop(client, script, 12, python)
      val factory = PythonDapPresentationFactory(object : PyFrameAccessor {}, PythonDapType.GENERAL)
      val node = Node()
      factory.createStackFrame(DapCommandProcessor(client), DapThread(threadId, "MainThread", DapThreadState.Paused(null)), frame)
        .computeChildren(node)
      assertEquals("{list} [1, 2, 3]", node.rows["nums"])
      assertEquals("{tuple} ('a', 2)", node.rows["pair"])
      assertEquals("{int} 6", node.rows["total"])
      // The list local gets the debugger's array icon.
      assertEquals(AllIcons.Debugger.Db_array, node.icons["nums"])
    }
  }
}
