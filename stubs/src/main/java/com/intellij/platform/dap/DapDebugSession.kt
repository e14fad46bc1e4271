// Stand-in for the host's API: one DAP debug session: its connection to the adapter (lsp4j.debug), the adapter's events, and its command processor.
package com.intellij.platform.dap

import kotlinx.coroutines.future.await
import org.eclipse.lsp4j.debug.EvaluateArguments
import org.eclipse.lsp4j.debug.ExitedEventArguments
import org.eclipse.lsp4j.debug.OutputEventArguments
import org.eclipse.lsp4j.debug.ScopesArguments
import org.eclipse.lsp4j.debug.StoppedEventArguments
import org.eclipse.lsp4j.debug.TerminatedEventArguments
import org.eclipse.lsp4j.debug.VariablesArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException
import java.util.concurrent.CopyOnWriteArrayList

/** How a debug session starts the program: by launching it or by attaching to it. */
enum class DapStartRequest { Launch, Attach }

/** Describes a debug adapter; [config] is the adapter's own configuration. */
open class DebugAdapterDescriptor<C>(val id: String, val config: C)

class DapDebugSession {
  private val listeners = CopyOnWriteArrayList<IDebugProtocolClient>()

  fun addEventListener(listener: IDebugProtocolClient) { listeners += listener }

  /** The client side of the connection: lsp4j calls it for each adapter event; it hands the event to every listener. */
  val client: IDebugProtocolClient = object : IDebugProtocolClient {
    override fun initialized() = listeners.forEach { it.initialized() }
    override fun stopped(args: StoppedEventArguments) = listeners.forEach { it.stopped(args) }
    override fun output(args: OutputEventArguments) = listeners.forEach { it.output(args) }
    override fun terminated(args: TerminatedEventArguments?) = listeners.forEach { it.terminated(args) }
    override fun exited(args: ExitedEventArguments) = listeners.forEach { it.exited(args) }
  }

  @Volatile private var connectedServer: IDebugProtocolServer? = null

  val server: IDebugProtocolServer get() = connectedServer ?: error("this debug session is not connected to an adapter")

  fun connect(server: IDebugProtocolServer) { connectedServer = server }

  val commandProcessor: DapCommandProcessor by lazy { DapCommandProcessor(LspDapRequests(server), server) }
}

/** The stand-in's DAP client requests sent through an lsp4j.debug server. */
class LspDapRequests(private val server: IDebugProtocolServer) : DapRequests {
  override suspend fun scopes(frameId: Int): List<DapScope> =
    server.scopes(ScopesArguments().apply { this.frameId = frameId }).await().scopes.map { DapScope(it.name, it.variablesReference) }

  override suspend fun variables(variablesReference: Int): List<DapVariable> =
    server.variables(VariablesArguments().apply { this.variablesReference = variablesReference }).await().variables.map {
      DapVariable(it.name, it.value ?: "", it.type ?: "", it.evaluateName, it.variablesReference, it.presentationHint?.attributes?.toList())
    }

  override suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult = try {
    val r = server.evaluate(EvaluateArguments().apply { this.expression = expression; frameId?.let { this.frameId = it }; this.context = context }).await()
    DapEvaluationResult.Success(DapVariable(expression, r.result ?: "", r.type ?: "", expression, r.variablesReference))
  }
  catch (e: ResponseErrorException) {
    DapEvaluationResult.Failure(e.message ?: "evaluation failed")
  }
}
