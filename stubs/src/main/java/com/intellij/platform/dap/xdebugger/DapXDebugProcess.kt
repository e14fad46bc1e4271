// Stand-in for the host's API: the debug process of a DAP session; prints the adapter's output to the run's process.
package com.intellij.platform.dap.xdebugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import kotlinx.coroutines.CoroutineScope
import org.eclipse.lsp4j.debug.OutputEventArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient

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

  init {
    dapDebugSession.addEventListener(object : IDebugProtocolClient {
      override fun output(args: OutputEventArguments) = formatAndPrintOutput(args)
    })
  }

  /** Prints one output event of the adapter to the process: stderr output as stderr, the rest as stdout. */
  open fun formatAndPrintOutput(outEvent: OutputEventArguments) {
    processHandler.notifyTextAvailable(outEvent.output, if (outEvent.category == "stderr") ProcessOutputType.STDERR else ProcessOutputType.STDOUT)
  }
}
