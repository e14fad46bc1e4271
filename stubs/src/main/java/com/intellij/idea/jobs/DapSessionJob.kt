// Stand-in for the host's API: the host's debug session of a Python script: debugpy's adapter over lsp4j.debug, driven through the Python DAP debug process.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.xdebugger.DapLineBreakpointType
import com.intellij.python.dap.PythonDapProtocolServer
import com.intellij.python.dap.xdebugger.PythonDapDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.python.run.SimpleProcessHandler
import org.eclipse.lsp4j.debug.ContinueArguments
import org.eclipse.lsp4j.debug.TerminatedEventArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.jsonrpc.debug.DebugLauncher
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** `job dap-session SCRIPT LINE [EXPRESSION] [COMPLETION_PREFIX] [PYTHON]`: debugs SCRIPT under debugpy through the Python DAP
 *  debug process, stops at LINE, prints the top frame's tree, evaluates EXPRESSION and completes COMPLETION_PREFIX there, then runs to the end. */
class DapSessionJob : HostJob {
  override val name = "dap-session"

  /** The session side: holds one line breakpoint, registers it when asked, and keeps the stop it is told of. */
  class Session(private val breakpoint: XLineBreakpoint<Nothing?>) : XDebugSession {
    lateinit var process: PythonDapDebugProcess
    val stop = CompletableFuture<XSuspendContext>()
    override var currentStackFrame: XStackFrame? = null

    @Suppress("UNCHECKED_CAST")
    override fun initBreakpoints() {
      process.getBreakpointHandlers().filter { it?.breakpointTypeClass == DapLineBreakpointType::class.java }
        .forEach { (it as XBreakpointHandler<XLineBreakpoint<Nothing?>>).registerBreakpoint(breakpoint) }
    }

    override fun positionReached(suspendContext: XSuspendContext) {
      currentStackFrame = suspendContext.frames.firstOrNull()
      stop.complete(suspendContext)
    }
  }

  /** Starts debugpy's adapter, connects a session to it and starts [script] under the Python DAP debug process. */
  class Run(script: File, line: Int, python: String, handler: SimpleProcessHandler) : AutoCloseable {
    private val adapter = ProcessBuilder(python, "-m", "debugpy.adapter").redirectError(ProcessBuilder.Redirect.INHERIT).start()
    val dapSession = DapDebugSession()
    val terminated = CompletableFuture<Unit>()
    val session = Session(object : XLineBreakpoint<Nothing?> {
      override val properties: Nothing? = null
      override val path = script.path
      override val line = line
    })
    val process: PythonDapDebugProcess

    init {
      dapSession.addEventListener(object : IDebugProtocolClient {
        override fun terminated(args: TerminatedEventArguments?) { terminated.complete(Unit) }
      })
      val launcher = DebugLauncher.Builder<PythonDapProtocolServer>().setLocalService(dapSession.client)
        .setRemoteInterface(PythonDapProtocolServer::class.java).setInput(adapter.inputStream).setOutput(adapter.outputStream).create()
      launcher.startListening()
      dapSession.connect(launcher.remoteProxy)
      val arguments = mapOf("program" to script.path, "python" to listOf(python), "console" to "internalConsole", "cwd" to script.parent, "justMyCode" to true)
      process = DapOutputJob.createProcess(handler, dapSession, DapStartRequest.Launch, arguments, session)
      session.process = process
      process.createConsole()
      process.sessionInitialized()
    }

    override fun close() {
      runCatching { process.stopAsync().get(10, TimeUnit.SECONDS) }
      adapter.destroy()
    }
  }

  override fun run(args: List<String>) {
    val script = File(args[0]).absoluteFile
    val handler = SimpleProcessHandler()
    handler.addProcessListener { text, type -> print(if (type.toString() == "stdout") text else "[$type] $text") }
    Run(script, args[1].toInt(), args.getOrElse(4) { "/usr/bin/python3" }, handler).use { run ->
      val stop = run.session.stop.get(30, TimeUnit.SECONDS)
      val top = stop.frames.first()
      println("stopped; top frame's tree:")
      top.computeChildren(PrintingNode("  ", 1))
      args.getOrNull(2)?.let { expression ->
        val value = run.process.evaluate(expression, false, false)
        println("evaluate $expression = ${value.value} (type ${value.type})")
      }
      args.getOrNull(3)?.let { prefix -> println("completions $prefix: " + run.process.getCompletions(prefix).joinToString { it.name }) }
      val threadId = (top as com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame).thread.id
      run.dapSession.server.continue_(ContinueArguments().apply { this.threadId = threadId }).get(30, TimeUnit.SECONDS)
      run.terminated.get(30, TimeUnit.SECONDS)
      println("program ended")
    }
  }
}
