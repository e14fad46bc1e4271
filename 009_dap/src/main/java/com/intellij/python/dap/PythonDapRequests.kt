package com.intellij.python.dap

import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.eclipse.lsp4j.jsonrpc.services.JsonRequest
import java.util.concurrent.CompletableFuture

/** The debug adapter's requests plus the Python adapter's own table and array requests. */
interface PythonDapProtocolServer : IDebugProtocolServer {
  @JsonRequest
  fun getTable(args: GetTableParams): CompletableFuture<GetTableResult?>

  @JsonRequest
  fun getArray(args: GetArrayParams): CompletableFuture<GetArrayResult?>
}

data class GetTableParams(
  val threadId: Long,
  val frameId: Long,
  val command: String,
  val commandType: String,
  val parametersJson: Map<String, Any>?,
)

data class GetArrayParams(
  val threadId: Long,
  val frameId: Long,
  val rowOffset: Int,
  val colOffset: Int,
  val rows: Int,
  val cols: Int,
  val format: String,
  val variableName: String,
)

/** The adapter's answer body to getTable; no caller reads its fields. */
class GetTableResult

/** The adapter's answer body to getArray; no caller reads its fields. */
class GetArrayResult
