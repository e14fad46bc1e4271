// Stand-in for the host's API: the host's debug session of a Python script: debugpy's adapter over lsp4j.debug, driven through the Python DAP debug process.
package com.intellij.idea.jobs

import com.intellij.execution.process.ProcessOutputType
import com.intellij.idea.HostJob
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.xdebugger.DapLineBreakpointType
import com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame
import com.intellij.python.dap.PythonDapProtocolServer
import com.intellij.python.dap.xdebugger.PythonDapDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.python.debugger.PyExceptionBreakpointProperties
import com.jetbrains.python.debugger.PyExceptionBreakpointType
import com.jetbrains.python.run.SimpleProcessHandler
import org.eclipse.lsp4j.debug.ContinueArguments
import org.eclipse.lsp4j.debug.TerminatedEventArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.jsonrpc.debug.DebugLauncher
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** `job dap-session SCRIPT LINE|raised|uncaught [EXPRESSION] [COMPLETION_PREFIX] [PYTHON]`: debugs SCRIPT under debugpy through the Python DAP
 *  debug process, stops at LINE (or where an exception is raised, or left uncaught), prints the top frame's tree, evaluates EXPRESSION and completes COMPLETION_PREFIX there, then runs to the end. */
class DapSessionJob : HostJob {
  override val name = "dap-session"

  /** The session side: holds the breakpoints, registers each with the handler of its type when asked, and keeps the stops it is told of. */
  class Session(private val breakpoints: Map<Class<*>, XBreakpoint<*>>) : XDebugSession {
    lateinit var process: PythonDapDebugProcess
    val stops = LinkedBlockingQueue<XSuspendContext>()
    override var currentStackFrame: XStackFrame? = null

    @Suppress("UNCHECKED_CAST")
    override fun initBreakpoints() {
      for (handler in process.getBreakpointHandlers().filterNotNull()) {
        breakpoints[handler.breakpointTypeClass]?.let { (handler as XBreakpointHandler<XBreakpoint<*>>).registerBreakpoint(it) }
      }
    }

    override fun positionReached(suspendContext: XSuspendContext) {
      currentStackFrame = suspendContext.frames.firstOrNull()
      stops.put(suspendContext)
    }
  }

  /** Starts debugpy's adapter, connects a session to it and starts [script] under the Python DAP debug process. */
  class Run(script: File, stopAt: String, python: String, handler: SimpleProcessHandler) : AutoCloseable {
    private val adapter = ProcessBuilder(python, "-m", "debugpy.adapter").redirectError(ProcessBuilder.Redirect.INHERIT).start()
    val dapSession = DapDebugSession()
    val terminated = CompletableFuture<Unit>()
    val session = Session(when (stopAt) {
      "raised", "uncaught" -> mapOf(PyExceptionBreakpointType::class.java to object : XBreakpoint<PyExceptionBreakpointProperties> {
        override val properties = PyExceptionBreakpointProperties(stopAt == "raised", stopAt == "uncaught")
      })
      else -> mapOf(DapLineBreakpointType::class.java to object : XLineBreakpoint<Nothing?> {
        override val properties: Nothing? = null
        override val path = script.path
        override val line = stopAt.toInt()
      })
    })
    val process: PythonDapDebugProcess

    init {
      dapSession.addEventListener(object : IDebugProtocolClient {
        override fun terminated(args: TerminatedEventArguments?) { terminated.complete(Unit) }
      })
      val launcher = DebugLauncher.Builder<PythonDapProtocolServer>().setLocalService(dapSession.client)
        .setRemoteInterface(PythonDapProtocolServer::class.java).setInput(adapter.inputStream).setOutput(adapter.outputStream).create()
      dapSession.connect(launcher.remoteProxy)
      val arguments = mapOf("program" to script.path, "python" to listOf(python), "console" to "internalConsole", "cwd" to script.parent, "justMyCode" to true)
      process = DapOutputJob.createProcess(handler, dapSession, DapStartRequest.Launch, arguments, session)
      session.process = process
      // The adapter speaks first (telemetry output), so events are read once the process listens for them.
      launcher.startListening()
      process.createConsole()
      process.sessionInitialized()
    }

    override fun close() {
      runCatching { process.stopAsync().get(10, TimeUnit.SECONDS) }
      // Closing its input lets the adapter end by itself, so the reader sees the end of its output rather than a closed stream.
      runCatching { adapter.outputStream.close() }
      if (!adapter.waitFor(5, TimeUnit.SECONDS)) adapter.destroy()
    }
  }

  override fun run(args: List<String>) {
    val script = File(args[0]).absoluteFile
    val handler = SimpleProcessHandler()
    handler.addProcessListener { text, type ->
      when (type) { ProcessOutputType.STDERR -> System.err.print(text); ProcessOutputType.SYSTEM -> print("[system] $text"); else -> print(text) }
    }
    Run(script, args[1], args.getOrElse(4) { "/usr/bin/python3" }, handler).use { run ->
      val stop = run.session.stops.poll(30, TimeUnit.SECONDS) ?: error("the program did not stop within 30s")
      val top = stop.frames.first()
      println("stopped; top frame's tree:")
      top.computeChildren(PrintingNode("  ", 1))
      args.getOrNull(2)?.let { expression ->
        val value = run.process.evaluate(expression, false, false)
        println("evaluate $expression = ${value.value} (type ${value.type})")
      }
      args.getOrNull(3)?.let { prefix -> println("completions $prefix: " + run.process.getCompletions(prefix).joinToString { it.name }) }
      // Runs to the end, going on past any further stop.
      var context = stop
      while (true) {
        val threadId = (context.frames.first() as DefaultDapXStackFrame).thread.id
        run.dapSession.server.continue_(ContinueArguments().apply { this.threadId = threadId }).get(30, TimeUnit.SECONDS)
        context = run.session.stops.poll(1, TimeUnit.SECONDS) ?: break
        println("stopped again in ${(context.frames.first() as DefaultDapXStackFrame).frame.name}")
      }
      run.terminated.get(30, TimeUnit.SECONDS)
      println("program ended")
    }
  }
}
