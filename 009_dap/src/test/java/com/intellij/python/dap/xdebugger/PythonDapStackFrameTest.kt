/*
 * Checks PythonDapPresentationFactory against protocol answers recorded in frame.tsv and replayed
 * by RecordedDapRequests, so no adapter process runs. frameChildren pauses a thread on the
 * recorded exception and lists the names of the children the frame adds. The icon test presents
 * single recorded variables one at a time. Node keeps only the child names, the icon and the text
 * of the full-value link.
 */
package com.intellij.python.dap.xdebugger

import com.intellij.icons.AllIcons
import com.intellij.idea.jobs.RecordedDapRequests
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapThreadState
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.intellij.xdebugger.frame.XNamedValue
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.python.debugger.PyFrameAccessor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.File
import javax.swing.Icon

class PythonDapStackFrameTest {
  private class Node : XCompositeNode, XValueNode {
    val children = mutableListOf<String>()
    var icon: Icon? = null
    var link: String? = null
    override fun addChildren(children: XValueChildrenList, last: Boolean) {
      for (i in 0 until children.size()) this.children += children.getName(i)
    }
    override fun setErrorMessage(errorMessage: String) {}
    override fun setMessage(message: String, icon: Icon?, attributes: SimpleTextAttributes, link: Any?) {}
    override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) { this.icon = icon }
    override fun setFullValueEvaluator(fullValueEvaluator: XFullValueEvaluator) { link = fullValueEvaluator.linkText }
  }

  private fun frameChildren(type: PythonDapType): List<String> {
    // The recording is found from either the module folder or the repository root.
    val requests = RecordedDapRequests(File("src/test/resources/frame.tsv").takeIf { it.isFile } ?: File("009_dap/src/test/resources/frame.tsv"))
    val factory = PythonDapPresentationFactory(object : PyFrameAccessor {}, type)
    // The paused state carries the recorded exception, which is why `e` comes first among the
    // children.
    val thread = DapThread(1, "MainThread", DapThreadState.Paused(requests.exception))
    val node = Node()
    factory.createStackFrame(DapCommandProcessor(requests), thread, DapStackFrame(1, "<module>")).computeChildren(node)
    return node.children
  }

  @Test
  fun exceptionFirstThenLocalsWithProtectedGroupFlattened() {
    // Under GENERAL, `_hidden` sits among the top-level children and there is no protected group;
    // under BUNDLED, it moves into "protected variables". `e` appears twice: once as the exception
    // and once as a local.
    assertEquals(listOf("e", "_hidden", "special variables", "nums", "arr", "e", "bad"), frameChildren(PythonDapType.GENERAL))
    assertEquals(listOf("e", "special variables", "protected variables", "nums", "arr", "e", "bad"), frameChildren(PythonDapType.BUNDLED))
  }

  @Test
  fun iconsAndViewAsLink() {
    val requests = RecordedDapRequests(File("src/test/resources/frame.tsv").takeIf { it.isFile } ?: File("009_dap/src/test/resources/frame.tsv"))
    val factory = PythonDapPresentationFactory(object : PyFrameAccessor {}, PythonDapType.BUNDLED)
    val processor = DapCommandProcessor(requests)
    fun present(name: String): Node {
      // Takes the first variable with that name from all recorded answers, and throws if no
      // variable has it.
      val variable = requests.variables.values.flatten().first { it.name == name }
      val value: XNamedValue = factory.createValue(processor, variable)
      return Node().also { value.computePresentation(it, XValuePlace.TREE) }
    }
    assertEquals(AllIcons.Debugger.Db_array, present("nums").icon)
    assertEquals(AllIcons.General.Error, present("bad").icon)
    // An array value gets a "View as Array" link through its full-value evaluator.
    assertEquals("View as Array", present("arr").link)
    // A protected variable such as `_hidden` gets no icon.
    assertEquals(null, present("_hidden").icon)
  }
}
