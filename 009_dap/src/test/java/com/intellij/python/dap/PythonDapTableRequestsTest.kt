package com.intellij.python.dap

import com.intellij.platform.dap.CommandScope
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapEvaluationResult
import com.intellij.platform.dap.DapRequests
import com.intellij.platform.dap.DapScope
import com.intellij.platform.dap.DapVariable
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.jsonrpc.debug.DebugLauncher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.CompletableFuture

class PythonDapTableRequestsTest {
  @Test
  @Timeout(30)
  fun `getTable and getArray send the adapter's own requests with the arguments they are given`() {
    val received = mutableListOf<Any>()
    val adapter = object : PythonDapProtocolServer {
      override fun getTable(args: GetTableParams) = CompletableFuture.completedFuture<GetTableResult?>(GetTableResult()).also { received += args }
      override fun getArray(args: GetArrayParams) = CompletableFuture.completedFuture<GetArrayResult?>(GetArrayResult()).also { received += args }
    }
    val toAdapter = PipedInputStream(); val fromAdapter = PipedInputStream()
    val clientOut = PipedOutputStream(toAdapter); val adapterOut = PipedOutputStream(fromAdapter)
    DebugLauncher.createLauncher(adapter, IDebugProtocolClient::class.java, toAdapter, adapterOut).startListening()
    val launcher = DebugLauncher.Builder<PythonDapProtocolServer>().setLocalService(object : IDebugProtocolClient {})
      .setRemoteInterface(PythonDapProtocolServer::class.java).setInput(fromAdapter).setOutput(clientOut).create()
    launcher.startListening()
    val noRequests = object : DapRequests {
      override suspend fun scopes(frameId: Int): List<DapScope> = error("not used")
      override suspend fun variables(variablesReference: Int): List<DapVariable> = error("not used")
      override suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult = error("not used")
    }
    DapCommandProcessor(noRequests, launcher.remoteProxy).submitCommand {
      getTable(1, 7, "df", "DESCRIBE", mapOf("start" to 0.0))
      getArray(1, 7, 2, 3, 10, 20, "%.3f", "arr")
    }
    assertEquals(listOf(GetTableParams(1, 7, "df", "DESCRIBE", mapOf("start" to 0.0)),
                        GetArrayParams(1, 7, 2, 3, 10, 20, "%.3f", "arr")), received)
  }
}
