package com.intellij.python.dap

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessOutputType
import com.intellij.platform.dap.DapDebugSession
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.python.console.pydev.PydevCompletionVariant
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.pydev.PyDebugCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The debug console of a Python DAP session: completes and runs console input in the selected frame
 * through the adapter's completions and evaluate ("repl") requests.
 */
class PythonDapConsole(
  private val dapDebugSession: DapDebugSession,
  private val session: XDebugSession,
  private val processHandler: ProcessHandler,
  private val scope: CoroutineScope,
) {
  fun getCompletions(prefix: String?): List<PydevCompletionVariant> {
    var variants = emptyList<PydevCompletionVariant>()
    dapDebugSession.commandProcessor.submitCommand {
      variants = completions(prefix ?: "", session, null).targets.map { PydevCompletionVariant(it.label, it.detail ?: "") }
    }
    return variants
  }

  /** DAP has no request for a description, so there is none to give. */
  fun getDescription(prefix: String?): String = ""

  /** Runs the command in the background; the callback gets the result text, or the adapter's error, which is also printed as stderr. */
  fun consoleExec(command: String?, callback: PyDebugCallback<String?>) {
    scope.launch(Dispatchers.IO) {
      try {
        var result: String? = null
        dapDebugSession.commandProcessor.submitCommand { result = evaluate_expression(command ?: "", "repl", session).result }
        callback.ok(result)
      }
      catch (e: Exception) {
        val message = (e.cause ?: e).message ?: e.toString()
        processHandler.notifyTextAvailable("$message\n", ProcessOutputType.STDERR)
        callback.error(PyDebuggerException(message, e))
      }
    }
  }
}
