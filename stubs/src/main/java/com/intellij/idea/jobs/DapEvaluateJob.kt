// Stand-in for the host's API: the host's DAP session (debugpy, lsp4j.debug client) stopped at a line, evaluating and completing in the selected frame.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapEvaluationResult
import com.intellij.platform.dap.DapRequests
import com.intellij.platform.dap.DapScope
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DefaultDapXDebuggerPresentationFactory
import com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame
import com.intellij.python.dap.PythonDapProtocolServer
import com.intellij.python.dap.completions
import com.intellij.python.dap.evaluate_expression
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XStackFrame
import org.eclipse.lsp4j.debug.ConfigurationDoneArguments
import org.eclipse.lsp4j.debug.InitializeRequestArguments
import org.eclipse.lsp4j.debug.OutputEventArguments
import org.eclipse.lsp4j.debug.SetBreakpointsArguments
import org.eclipse.lsp4j.debug.Source
import org.eclipse.lsp4j.debug.SourceBreakpoint
import org.eclipse.lsp4j.debug.StackTraceArguments
import org.eclipse.lsp4j.debug.StoppedEventArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.jsonrpc.debug.DebugLauncher
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** `job dap-evaluate SCRIPT LINE EXPRESSION [COMPLETION_PREFIX] [PYTHON]`: stops SCRIPT at LINE, selects the top frame, evaluates and completes there. */
class DapEvaluateJob : HostJob {
  override val name = "dap-evaluate"

  override fun run(args: List<String>) {
    val script = File(args[0]).absoluteFile
    val python = args.getOrElse(4) { "/usr/bin/python3" }
    val proc = ProcessBuilder(python, "-m", "debugpy.adapter").start()
    try {
      val initialized = CompletableFuture<Unit>()
      val stopped = CompletableFuture<StoppedEventArguments>()
      val client = object : IDebugProtocolClient {
        override fun initialized() { initialized.complete(Unit) }
        override fun stopped(args: StoppedEventArguments) { stopped.complete(args) }
        override fun output(args: OutputEventArguments) { print("[${args.category}] ${args.output}") }
      }
      val launcher = DebugLauncher.Builder<PythonDapProtocolServer>()
        .setLocalService(client).setRemoteInterface(PythonDapProtocolServer::class.java)
        .setInput(proc.inputStream).setOutput(proc.outputStream).create()
      launcher.startListening()
      val server = launcher.remoteProxy
      server.initialize(InitializeRequestArguments().apply { adapterID = "debugpy"; linesStartAt1 = true; columnsStartAt1 = true })
        .get(30, TimeUnit.SECONDS)
      server.launch(mapOf("program" to script.path, "console" to "internalConsole", "python" to listOf(python), "justMyCode" to false))
      initialized.get(30, TimeUnit.SECONDS)
      server.setBreakpoints(SetBreakpointsArguments().apply {
        source = Source().apply { path = script.path }
        breakpoints = arrayOf(SourceBreakpoint().apply { line = args[1].toInt() })
      }).get(30, TimeUnit.SECONDS)
      server.configurationDone(ConfigurationDoneArguments()).get(30, TimeUnit.SECONDS)
      val threadId = stopped.get(30, TimeUnit.SECONDS).threadId
      val top = server.stackTrace(StackTraceArguments().apply { this.threadId = threadId }).get(30, TimeUnit.SECONDS).stackFrames[0]
      println("stopped in ${top.name} line ${top.line}, frame id ${top.id}")

      // This session's requests go through lsp4j's server only; the stand-in's map-based client is not used here.
      val unused = object : DapRequests {
        override suspend fun scopes(frameId: Int): List<DapScope> = error("not used")
        override suspend fun variables(variablesReference: Int): List<DapVariable> = error("not used")
        override suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult = error("not used")
      }
      val processor = DapCommandProcessor(unused, server)
      val frame = DefaultDapXStackFrame(DefaultDapXDebuggerPresentationFactory(), processor, DapThread(threadId, "MainThread"),
                                        DapStackFrame(top.id, top.name))
      val session = object : XDebugSession { override val currentStackFrame: XStackFrame? = frame }
      processor.submitCommand {
        val answer = evaluate_expression(args[2], "repl", session)
        println("evaluate ${args[2]} = ${answer.result} (type ${answer.type})")
        args.getOrNull(3)?.let { prefix ->
          println("completions $prefix: " + completions(prefix, session, null).targets.joinToString { it.label })
        }
      }
    }
    finally {
      proc.destroy()
    }
  }
}
