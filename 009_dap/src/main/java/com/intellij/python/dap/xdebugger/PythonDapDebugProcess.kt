/*
 * Runs a Python debug session over the Debug Adapter Protocol by extending the generic DAP debug
 * process while also acting as the Python console and frame accessor. Console requests
 * (completion, descriptions, execution) go to a PythonDapConsole, and variable, array, table and
 * source-position requests go to a PythonDapFrameAccessor, both built on the same DAP session. The
 * start request type picks the naming scheme that the presentation factory matches against, and
 * adapter output events are written to the process handler with a stream type chosen from their
 * category.
 */
package com.intellij.python.dap.xdebugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessOutputType
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.openapi.project.Project
import com.intellij.platform.dap.DapDebugSession
import com.intellij.platform.dap.DapStartRequest
import com.intellij.platform.dap.DebugAdapterDescriptor
import com.intellij.platform.dap.xdebugger.DapXDebugProcess
import com.intellij.python.dap.PythonDapConsole
import com.intellij.python.dap.PythonDapExceptionBreakpointHandler
import com.intellij.python.dap.PythonDapFrameAccessor
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.console.pydev.PydevCompletionVariant
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugProcessWithConsole
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyDebuggerEditorsProvider
import com.jetbrains.python.debugger.PyExceptionBreakpointType
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyReferrersLoader
import com.jetbrains.python.debugger.pydev.ProcessDebugger
import com.jetbrains.python.debugger.pydev.PyDebugCallback
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.SimpleProcessHandler
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType

import kotlinx.coroutines.CoroutineScope

import org.eclipse.lsp4j.debug.OutputEventArguments

class PythonDapDebugProcess(
  session: XDebugSession,
  dapDebugSession: DapDebugSession,
  xDebugProcessScope: CoroutineScope,
  globalScope: CoroutineScope,
  debugAdapterDescriptor: DebugAdapterDescriptor<*>,
  executionEnvironment: ExecutionEnvironment,
  private val executionResult: ExecutionResult?,
  startRequestType: DapStartRequest,
  startRequestArguments: Map<String, Any?>,
  private val pyState: RunProfileState,
) : DapXDebugProcess(
  session,
  dapDebugSession,
  xDebugProcessScope,
  globalScope,
  debugAdapterDescriptor,
  executionEnvironment,
  executionResult,
  startRequestType,
  startRequestArguments,
), PyDebugProcessWithConsole, PyFrameAccessor {
  private val _editorsProvider = PyDebuggerEditorsProvider()

  private val dapConsole = PythonDapConsole(
    dapDebugSession,
    session,
    processHandler,
    xDebugProcessScope,
  )

  /**
   * Every frame accessor method in this class except getProject delegates here.
   */
  private val dapFrameAccessor = PythonDapFrameAccessor(
    dapDebugSession,
    session,
    this,
  )

  /**
   * Launch requests are treated as the bundled debugpy and any other start request as general
   * debugpy, which decides which scope and group names the presentation factory and stack frames
   * look for.
   */
  private val debugpyType: PythonDapType = if (startRequestType == DapStartRequest.Launch) PythonDapType.BUNDLED else PythonDapType.GENERAL

  override val presentationFactory: PythonDapPresentationFactory = PythonDapPresentationFactory(this, debugpyType)

  override fun getEditorsProvider(): PyDebuggerEditorsProvider = _editorsProvider

  /**
   * Keeps the inherited handlers and appends one that sends Python exception breakpoints to the
   * DAP session.
   */
  override fun getBreakpointHandlers(): Array<out XBreakpointHandler<*>?> {
    return super.getBreakpointHandlers() +
           PythonDapExceptionBreakpointHandler(dapDebugSession, PyExceptionBreakpointType::class.java)
  }

  override fun formatAndPrintOutput(outEvent: OutputEventArguments) {
    // Output in the important category is written twice: once here as system text and, if it has
    // no source, again as stderr below.
    if (outEvent.category == "important") {
      // output in the "important" category is additionally shown as system output
      processHandler.notifyTextAvailable(outEvent.output, ProcessOutputType.SYSTEM)
    }
    // Events carrying a source stop here, after the important echo, so only source-less output
    // reaches the streams below.
    outEvent.source?.let { return }
    // stderr and important map to STDERR and console maps to SYSTEM; anything else, including a
    // null category or telemetry, goes to STDOUT.
    val type = when (outEvent.category) {
      "stderr" -> ProcessOutputType.STDERR
      "important" -> ProcessOutputType.STDERR
      "console" -> ProcessOutputType.SYSTEM
      else -> ProcessOutputType.STDOUT
    }
    // For example, telemetry output abc is printed on STDOUT as "[TELEMETRY]: abc" followed by a
    // newline.
    val outputText = if (outEvent.category == "telemetry") {
      "[TELEMETRY]: ${outEvent.output}\n"
    }
    else {
      outEvent.output
    }
    processHandler.notifyTextAvailable(outputText, type)
  }

  /**
   * Falls back to a SimpleProcessHandler when there is no execution result, so the session still
   * has a handler to print adapter output to.
   */
  override fun doGetProcessHandler(): ProcessHandler = executionResult?.processHandler ?: SimpleProcessHandler()

  override fun createConsole(): ExecutionConsole {
    // Only command-line Python run states reuse the run's own console; other states get the
    // default DAP console.
    if (pyState !is PythonCommandLineState) {
      return super.createConsole()
    }

    val executionConsole = executionResult?.executionConsole ?: super.createConsole()
    // Starting notification lets the handler begin passing output to its listeners.
    processHandler.startNotify()
    return executionConsole
  }

  override fun getCompletions(prefix: String?): List<PydevCompletionVariant> = dapConsole.getCompletions(prefix)

  override fun getDescription(prefix: String?): String = dapConsole.getDescription(prefix)

  override fun consoleExec(command: String?, callback: PyDebugCallback<String?>) {
    dapConsole.consoleExec(command, callback)
  }

  override fun interruptDebugConsole() {
    // Interrupting the debug console stops the whole debug process asynchronously rather than
    // cancelling a single command.
    stopAsync()
  }

  override fun getProject(): Project = session.project

  override fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue =
    dapFrameAccessor.evaluate(expression, execute, doTrunc)

  override fun loadFrame(frame: XStackFrame?): XValueChildrenList? = dapFrameAccessor.loadFrame(frame)

  override fun loadVariable(variable: PyDebugValue): XValueChildrenList? = dapFrameAccessor.loadVariable(variable)

  override fun loadSpecialVariables(groupType: ProcessDebugger.GROUP_TYPE): XValueChildrenList =
    dapFrameAccessor.loadSpecialVariables(groupType)

  override fun changeVariable(variable: PyDebugValue, expression: String) {
    dapFrameAccessor.changeVariable(variable, expression)
  }

  override fun getReferrersLoader(): PyReferrersLoader? = dapFrameAccessor.referrersLoader

  override fun getArrayItems(
    variable: PyDebugValue,
    rowOffset: Int,
    colOffset: Int,
    rows: Int,
    cols: Int,
    format: String,
  ): ArrayChunk = dapFrameAccessor.getArrayItems(variable, rowOffset, colOffset, rows, cols, format)

  override fun getSourcePositionForName(name: String?, parentType: String?): XSourcePosition? =
    dapFrameAccessor.getSourcePositionForName(name, parentType)

  override fun getSourcePositionForType(type: String): XSourcePosition? = dapFrameAccessor.getSourcePositionForType(type)

  override fun showNumericContainer(value: PyDebugValue) {
    dapFrameAccessor.showNumericContainer(value)
  }

  override fun execTableCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String =
    dapFrameAccessor.execTableCommand(command, commandType, tableCommandParameters)

  override fun execTableImageCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String =
    dapFrameAccessor.execTableImageCommand(command, commandType, tableCommandParameters)
}
