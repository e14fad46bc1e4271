// Stand-in for the host's API: the host's debugger tree filling one stopped frame through a DAP presentation factory.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapEvaluationResult
import com.intellij.platform.dap.DapExceptionDetails
import com.intellij.platform.dap.DapExceptionInfo
import com.intellij.platform.dap.DapRequests
import com.intellij.platform.dap.DapScope
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapThreadState
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DapXDebuggerPresentationFactory
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.python.debugger.PyFrameAccessor
import java.io.File
import javax.swing.Icon

/**
 * Adapter answers read from a recorded exchange, one per line (tab-separated):
 * `exception\tEVALUATE_NAME\tMESSAGE`, `scope\tNAME\tREF`, `var\tPARENT_REF\tNAME\tTYPE\tVALUE\tEVALUATE_NAME\tREF[\tATTR,...]`.
 */
class RecordedDapRequests(file: File) : DapRequests {
  val scopes = mutableListOf<DapScope>()
  val variables = mutableMapOf<Int, MutableList<DapVariable>>()
  var exception: DapExceptionInfo? = null

  init {
    file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
      val f = line.split('\t')
      when (f[0]) {
        "exception" -> exception = DapExceptionInfo(f.getOrNull(2), DapExceptionDetails(f[1].ifEmpty { null }))
        "scope" -> scopes += DapScope(f[1], f[2].toInt())
        "var" -> variables.getOrPut(f[1].toInt()) { mutableListOf() } +=
          DapVariable(f[2], f[4], f[3], f[5].ifEmpty { null }, f[6].toInt(), f.getOrNull(7)?.split(',')?.filter { it.isNotEmpty() })
      }
    }
  }

  /**
   * Every frame id gets the same recorded scopes, whereas a real debug adapter answers scopes for
   * the frame it is asked about.
   */
  override suspend fun scopes(frameId: Int) = scopes
  override suspend fun variables(variablesReference: Int) = variables[variablesReference].orEmpty()
  /**
   * An expression succeeds only when it equals some recorded variable's evaluate name, and then
   * gives that variable; a real adapter evaluates any expression in the frame, while here
   * everything else fails as not defined.
   */
  override suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult =
    variables.values.flatten().firstOrNull { it.evaluateName == expression }?.let { DapEvaluationResult.Success(it) }
    ?: DapEvaluationResult.Failure("name '$expression' is not defined")
}

/** Prints a debugger tree node by node, as the tree view would show it. */
class PrintingNode(private val indent: String, private val depth: Int) : XCompositeNode, XValueNode {
  override fun addChildren(children: XValueChildrenList, last: Boolean) {
    for (i in 0 until children.size()) {
      val value = children.getValue(i)
      val node = PrintingNode("$indent  ", depth - 1)
      print("$indent${children.getName(i)}")
      value.computePresentation(node, XValuePlace.TREE)
      // Children are computed at once, down to three levels as depth counts down from 3, whereas
      // the IDE's debugger tree computes a node's children only when the user expands it.
      if (node.hasChildren && depth > 0) value.computeChildren(node)
    }
  }
  var hasChildren = false
  override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) {
    this.hasChildren = hasChildren
    println("${presentation.separator}${presentation.type?.let { "{$it} " } ?: ""}${presentation.valueText}${icon?.let { "  [icon $it]" } ?: ""}")
  }
  override fun setFullValueEvaluator(fullValueEvaluator: XFullValueEvaluator) = println("$indent  (link: ${fullValueEvaluator.linkText})")
  override fun setErrorMessage(errorMessage: String) = println("${indent}error: $errorMessage")
  override fun setMessage(message: String, icon: Icon?, attributes: SimpleTextAttributes, link: Any?) =
    println("${indent}message: $message [icon $icon, $attributes]")
}

/** `job dap-frame BUNDLED|GENERAL FILE`: shows the stopped frame of FILE's recorded adapter answers through the Python DAP factory. */
class DapFrameJob : HostJob {
  override val name = "dap-frame"
  override fun run(args: List<String>) {
    val type = com.intellij.python.dap.xdebugger.PythonDapType.valueOf(args[0])
    val requests = RecordedDapRequests(File(args[1]))
    val factory: DapXDebuggerPresentationFactory =
      com.intellij.python.dap.xdebugger.PythonDapPresentationFactory(object : PyFrameAccessor {}, type)
    val thread = DapThread(1, "MainThread", DapThreadState.Paused(requests.exception))
    val frame = factory.createStackFrame(DapCommandProcessor(requests), thread, DapStackFrame(1, "<module>"))
    println("frame ${frame.javaClass.simpleName}:")
    frame.computeChildren(PrintingNode("  ", 3))
  }
}
