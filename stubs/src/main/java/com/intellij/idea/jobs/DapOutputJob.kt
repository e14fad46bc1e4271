// Stand-in for the host's API: the host's run of a Python DAP debug process, handing it the adapter's output events and showing which stream each text reaches.
package com.intellij.idea.jobs

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.idea.HostJob
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.python.dap.xdebugger.PythonDapDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.SimpleProcessHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.eclipse.lsp4j.debug.OutputEventArguments
import org.eclipse.lsp4j.debug.Source

/** `job dap-output CATEGORY[@SOURCE]=TEXT...`: hands each output event to a Python DAP debug process and prints the stream and text its run receives (empty CATEGORY: none). */
class DapOutputJob : HostJob {
  override val name = "dap-output"

  override fun run(args: List<String>) {
    val handler = SimpleProcessHandler()
    handler.addProcessListener { text, type -> println("  $type: ${text.replace("\n", "\\n")}") }
    val process = createProcess(handler, DapDebugSession(), DapStartRequest.Launch, emptyMap())
    for (arg in args) {
      val (head, text) = arg.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
      val event = OutputEventArguments().apply {
        category = head.substringBefore('@').ifEmpty { null }
        output = text
        if ('@' in head) source = Source().apply { path = head.substringAfter('@') }
      }
      println("${event.category}${event.source?.let { " (source ${it.path})" } ?: ""}: ${text.replace("\n", "\\n")}")
      process.formatAndPrintOutput(event)
    }
  }

  companion object {
    /** A Python DAP debug process of a command-line run whose process is [handler], in a session with no selected frame. */
    fun createProcess(handler: ProcessHandler, dapSession: DapDebugSession, request: DapStartRequest, arguments: Map<String, Any?>,
                      session: XDebugSession = object : XDebugSession { override val currentStackFrame: XStackFrame? = null }): PythonDapDebugProcess {
      val project: Project = ProjectImpl("dap", System.getProperty("user.dir"))
      val profile = object : RunProfile { override fun getName() = "python" }
      val result = object : ExecutionResult {
        override val processHandler = handler
        override val executionConsole = object : ExecutionConsole {}
      }
      val scope = CoroutineScope(Dispatchers.Default)
      return PythonDapDebugProcess(session, dapSession, scope, scope, DebugAdapterDescriptor("debugpy", Unit),
                                   ExecutionEnvironment(project, profile, DefaultDebugExecutor.EXECUTOR_ID), result, request, arguments,
                                   object : PythonCommandLineState() {})
    }
  }
}
