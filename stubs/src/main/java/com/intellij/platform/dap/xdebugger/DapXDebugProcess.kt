// Stand-in for the host's API: the debug process of a DAP session: starts the adapter's session, sends line breakpoints, reports stops, prints the adapter's output to the run's process.
package com.intellij.platform.dap.xdebugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapThreadState
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.frame.XSuspendContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import org.eclipse.lsp4j.debug.ConfigurationDoneArguments
import org.eclipse.lsp4j.debug.DisconnectArguments
import org.eclipse.lsp4j.debug.InitializeRequestArguments
import org.eclipse.lsp4j.debug.OutputEventArguments
import org.eclipse.lsp4j.debug.SetBreakpointsArguments
import org.eclipse.lsp4j.debug.Source
import org.eclipse.lsp4j.debug.SourceBreakpoint
import org.eclipse.lsp4j.debug.StackTraceArguments
import org.eclipse.lsp4j.debug.StoppedEventArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import java.util.concurrent.TimeUnit

/** Line breakpoints of DAP sessions; lines count from 1. */
class DapLineBreakpointType : XLineBreakpointType<Nothing?>("dap-line", "Line Breakpoint")

abstract class DapXDebugProcess(
  session: XDebugSession,
  val dapDebugSession: DapDebugSession,
  val xDebugProcessScope: CoroutineScope,
  val globalScope: CoroutineScope,
  val debugAdapterDescriptor: DebugAdapterDescriptor<*>,
  val executionEnvironment: ExecutionEnvironment,
  executionResult: ExecutionResult?,
  val startRequestType: DapStartRequest,
  val startRequestArguments: Map<String, Any?>,
) : XDebugProcess(session) {
  open val presentationFactory: DapXDebuggerPresentationFactory = DefaultDapXDebuggerPresentationFactory()

  private val lineBreakpointHandler = object : XBreakpointHandler<XLineBreakpoint<Nothing?>>(DapLineBreakpointType::class.java) {
    private val byPath = HashMap<String, MutableSet<XLineBreakpoint<Nothing?>>>()
    override fun registerBreakpoint(breakpoint: XLineBreakpoint<Nothing?>) = update(breakpoint.path) { it += breakpoint }
    override fun unregisterBreakpoint(breakpoint: XLineBreakpoint<Nothing?>, temporary: Boolean) = update(breakpoint.path) { it -= breakpoint }

    /** Sends all breakpoints of the file again, as DAP wants. */
    private fun update(path: String, change: (MutableSet<XLineBreakpoint<Nothing?>>) -> Unit) {
      val lines = synchronized(byPath) { byPath.getOrPut(path) { LinkedHashSet() }.also(change).map { it.line } }
      dapDebugSession.commandProcessor.submitCommand {
        server.setBreakpoints(SetBreakpointsArguments().apply {
          source = Source().apply { this.path = path }
          breakpoints = lines.map { line -> SourceBreakpoint().apply { this.line = line } }.toTypedArray()
        }).await()
      }
    }
  }

  init {
    addBreakpointHandler(lineBreakpointHandler)
    dapDebugSession.addEventListener(object : IDebugProtocolClient {
      override fun output(args: OutputEventArguments) = formatAndPrintOutput(args)
      // Requests wait for answers that arrive on the thread delivering these events, so they are sent from the process's scope.
      override fun initialized() {
        xDebugProcessScope.launch {
          session.initBreakpoints()
          dapDebugSession.server.configurationDone(ConfigurationDoneArguments()).await()
        }
      }
      override fun stopped(args: StoppedEventArguments) {
        xDebugProcessScope.launch { reportStop(args) }
      }
    })
  }

  /** Initializes the adapter, then sends the start request; the adapter answers it once configuration is done. */
  override fun sessionInitialized() {
    val server = dapDebugSession.server
    server.initialize(InitializeRequestArguments().apply {
      adapterID = debugAdapterDescriptor.id; linesStartAt1 = true; columnsStartAt1 = true; pathFormat = "path"
    }).get(30, TimeUnit.SECONDS)
    when (startRequestType) {
      DapStartRequest.Launch -> server.launch(startRequestArguments)
      DapStartRequest.Attach -> server.attach(startRequestArguments)
    }
  }

  private suspend fun reportStop(args: StoppedEventArguments) {
    val thread = DapThread(args.threadId, "thread ${args.threadId}", DapThreadState.Paused(null))
    val frames = dapDebugSession.server.stackTrace(StackTraceArguments().apply { threadId = args.threadId }).await().stackFrames
      .map { presentationFactory.createStackFrame(dapDebugSession.commandProcessor, thread, DapStackFrame(it.id, it.name, it.line, it.source?.path)) }
    session.positionReached(XSuspendContext(frames))
  }

  override fun stop() {
    dapDebugSession.server.disconnect(DisconnectArguments().apply { terminateDebuggee = true }).get(10, TimeUnit.SECONDS)
  }

  /** Prints one output event of the adapter to the process: stderr output as stderr, the rest as stdout. */
  open fun formatAndPrintOutput(outEvent: OutputEventArguments) {
    processHandler.notifyTextAvailable(outEvent.output, if (outEvent.category == "stderr") ProcessOutputType.STDERR else ProcessOutputType.STDOUT)
  }
}
