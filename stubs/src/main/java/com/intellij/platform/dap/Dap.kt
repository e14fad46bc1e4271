// Stand-in for the host's API: DAP client model (frames, scopes, variables, threads) over a debug adapter connection.
package com.intellij.platform.dap

import kotlinx.coroutines.runBlocking
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer

/** The requests the stand-in's DAP client sends to the adapter; answers are the adapter's. */
interface DapRequests {
  suspend fun scopes(frameId: Int): List<DapScope>
  suspend fun variables(variablesReference: Int): List<DapVariable>
  suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult
}

class CommandScope(val processor: DapCommandProcessor) {
  val requests: DapRequests get() = processor.requests
  /** The adapter's request interface (lsp4j.debug), when the processor was given one. */
  val server: IDebugProtocolServer get() = processor.server ?: error("this command processor has no DAP server")
}

/** Runs submitted commands one after another, each to its end. */
class DapCommandProcessor(val requests: DapRequests, val server: IDebugProtocolServer? = null) {
  fun submitCommand(command: suspend CommandScope.() -> Unit) {
    synchronized(this) { runBlocking { CommandScope(this@DapCommandProcessor).command() } }
  }
}

class DapVariable(
  val name: String,
  val value: String,
  val type: String = "",
  val evaluateName: String? = null,
  val variablesReference: Int = 0,
  val attributes: List<String>? = null,
)

class DapScope(val name: String, val variablesReference: Int) {
  suspend fun variables(scope: CommandScope): List<DapVariable> = scope.requests.variables(variablesReference)
}

class DapStackFrame(val id: Int, val name: String, val line: Int = 0, val sourcePath: String? = null) {
  suspend fun scopes(scope: CommandScope): List<DapScope> = scope.requests.scopes(id)
  suspend fun evaluate(scope: CommandScope, expression: String): DapEvaluationResult = scope.requests.evaluate(id, expression, "watch")
}

sealed class DapEvaluationResult {
  class Success(val variable: DapVariable) : DapEvaluationResult()
  class Failure(val message: String) : DapEvaluationResult()
}

class DapExceptionDetails(val evaluateName: String?, val typeName: String? = null, val message: String? = null)
class DapExceptionInfo(val message: String?, val rawDetails: DapExceptionDetails?)

sealed class DapThreadState {
  object Running : DapThreadState()
  class Paused(val exceptionInfo: DapExceptionInfo?) : DapThreadState()
}

class DapThread(val id: Int, val name: String, @Volatile var state: DapThreadState = DapThreadState.Running)
