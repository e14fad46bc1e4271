/*
 * Extension functions on CommandScope that send Python debugger requests for table data, array
 * slices, expression evaluation and completions, then suspend until each reply arrives. getTable
 * and getArray cast the scope's server to PythonDapProtocolServer and pack their arguments into
 * parameter objects. evaluate_expression and completions build lsp4j argument objects, add the
 * current stack frame's id when one is found, and await the reply on Dispatchers.Default.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.CommandScope
import com.intellij.platform.dap.xdebugger.DefaultDapXStackFrame
import com.intellij.util.io.await
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.python.console.PythonConsoleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.eclipse.lsp4j.debug.CompletionsArguments
import org.eclipse.lsp4j.debug.CompletionsResponse
import org.eclipse.lsp4j.debug.EvaluateArguments
import org.eclipse.lsp4j.debug.EvaluateResponse

suspend fun CommandScope.getTable(threadId: Long, frameId: Long, command: String, commandType: String, parametersJson: Map<String, Any>? = null): GetTableResult? {
  // The cast throws ClassCastException when the scope's server is of another type.
  val server = server as PythonDapProtocolServer
  return server.getTable(GetTableParams(
    threadId,
    frameId,
    command,
    commandType,
    parametersJson,
  )).await()
}

suspend fun CommandScope.getArray(
  threadId: Long, frameId: Long,
  rowOffset: Int,
  colOffset: Int,
  rows: Int,
  cols: Int,
  format: String,
  variableName: String,
): GetArrayResult? {
  val server = server as PythonDapProtocolServer
  return server.getArray(GetArrayParams(
    threadId,
    frameId,
    rowOffset,
    colOffset,
    rows,
    cols,
    format,
    variableName
  )).await()
}

suspend fun CommandScope.evaluate_expression(expression: String, context: String?, session: XDebugSession): EvaluateResponse {
  val args = EvaluateArguments().also { evaluateArgs ->
    evaluateArgs.expression = expression
    // With no usable frame id, frameId is left unset on the request.
    getFrameId(session)?.let { evaluateArgs.frameId = it }
    context?.let { evaluateArgs.context = it }
  }
  return withContext(Dispatchers.Default) {
    server.evaluate(args).await()
  }
}

suspend fun CommandScope.completions(
  prefix: String,
  session: XDebugSession,
  consoleView: PythonConsoleView?,
): CompletionsResponse {
  // For the prefix "os.pa" (length 5) the column is 6, just past its last character.
  val args = CompletionsArguments().also { args ->
    args.text = prefix
    // The cursor sits at the end of the prefix; columns are 1-based by default.
    args.column = prefix.length + 1
    getFrameId(session)?.let { args.frameId = it }
  }
  return withContext(Dispatchers.Default) {
    server.completions(args).await()
  }
}

/**
 * Gives null when there is no current frame, when it is not a DefaultDapXStackFrame, or when it
 * holds no frame.
 */
private fun getFrameId(xDebugSession: XDebugSession): Int? {
  val currentFrame = xDebugSession.currentStackFrame as? DefaultDapXStackFrame
  return currentFrame?.frame?.id
}
