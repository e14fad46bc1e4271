package com.intellij.python.dap

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapEvaluationResult
import com.intellij.platform.dap.DapRequests
import com.intellij.platform.dap.DapScope
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DefaultDapXDebuggerPresentationFactory
import com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XStackFrame
import org.eclipse.lsp4j.debug.ConfigurationDoneArguments
import org.eclipse.lsp4j.debug.InitializeRequestArguments
import org.eclipse.lsp4j.debug.SetBreakpointsArguments
import org.eclipse.lsp4j.debug.Source
import org.eclipse.lsp4j.debug.SourceBreakpoint
import org.eclipse.lsp4j.debug.StackTraceArguments
import org.eclipse.lsp4j.debug.StoppedEventArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.jsonrpc.debug.DebugLauncher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class PythonDapProtocolServerTest {
  @Test
  fun `evaluate and completions run in the selected frame of a real debugpy session`() {
    // The debugpy.python system property can name another interpreter.
    val python = System.getProperty("debugpy.python", "/usr/bin/python3")
    // runCatching turns a failed process start into false, so a missing interpreter or module
    // skips the test instead of failing it.
    assumeTrue(runCatching { ProcessBuilder(python, "-c", "import debugpy").start().waitFor() == 0 }.getOrDefault(false),
               "needs Debian's python3-debugpy")
    val script = File.createTempFile("dapeval", ".py").apply {
      writeText("def f(a):\n    inner_total = a + 1\n    return inner_total\n\nf(41)\n")
    }
    val proc = ProcessBuilder(python, "-m", "debugpy.adapter").start()
    try {
      // The adapter's initialized event completes this future, and breakpoints are sent only after
      // it, as the protocol requires.
      val initialized = CompletableFuture<Unit>()
      val stopped = CompletableFuture<StoppedEventArguments>()
      val client = object : IDebugProtocolClient {
        override fun initialized() { initialized.complete(Unit) }
        override fun stopped(args: StoppedEventArguments) { stopped.complete(args) }
      }
      val launcher = DebugLauncher.Builder<PythonDapProtocolServer>()
        .setLocalService(client).setRemoteInterface(PythonDapProtocolServer::class.java)
        .setInput(proc.inputStream).setOutput(proc.outputStream).create()
      launcher.startListening()
      val server = launcher.remoteProxy
      // Every request waits at most 30 seconds, so a hung adapter fails the test instead of
      // blocking it.
      server.initialize(InitializeRequestArguments().apply { adapterID = "debugpy"; linesStartAt1 = true; columnsStartAt1 = true })
        .get(30, TimeUnit.SECONDS)
      // The launch future is not awaited; the initialized event that follows it is awaited
      // instead.
      server.launch(mapOf("program" to script.path, "console" to "internalConsole", "python" to listOf(python), "justMyCode" to false))
      initialized.get(30, TimeUnit.SECONDS)
      server.setBreakpoints(SetBreakpointsArguments().apply {
        source = Source().apply { path = script.path }
        breakpoints = arrayOf(SourceBreakpoint().apply { line = 3 })
      }).get(30, TimeUnit.SECONDS)
      // configurationDone lets the script run to the breakpoint, and the stopped event gives the
      // thread id.
      server.configurationDone(ConfigurationDoneArguments()).get(30, TimeUnit.SECONDS)
      val threadId = stopped.get(30, TimeUnit.SECONDS).threadId
      // Index 0 is the innermost frame, the call to f.
      val top = server.stackTrace(StackTraceArguments().apply { this.threadId = threadId }).get(30, TimeUnit.SECONDS).stackFrames[0]

      // Every method here throws, so a pass shows that evaluate and completions went through the
      // server proxy given to the processor.
      val noRequests = object : DapRequests {
        override suspend fun scopes(frameId: Int): List<DapScope> = error("not used")
        override suspend fun variables(variablesReference: Int): List<DapVariable> = error("not used")
        override suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult = error("not used")
      }
      val processor = DapCommandProcessor(noRequests, server)
      val frame = DefaultDapXStackFrame(DefaultDapXDebuggerPresentationFactory(), processor, DapThread(threadId, "MainThread"),
                                        DapStackFrame(top.id, top.name))
      val session = object : XDebugSession { override val currentStackFrame: XStackFrame? = frame }

      var value: String? = null
      var targets: List<String> = emptyList()
      processor.submitCommand {
        // inner_total is a local of f: only visible when the selected frame's id is passed.
        value = evaluate_expression("inner_total * 2", "repl", session).result
        targets = completions("inner_", session, null).targets.map { it.label }
      }
      // 42 times 2 gives 84.
      assertEquals("84", value)
      assertTrue("inner_total" in targets, targets.toString())
    }
    finally {
      proc.destroy()
    }
  }
}
