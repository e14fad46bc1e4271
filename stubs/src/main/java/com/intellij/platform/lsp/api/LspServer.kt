// Stand-in for the host's API: a running language server, reached over stdio with lsp4j.
package com.intellij.platform.lsp.api

import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.future.await
import org.eclipse.lsp4j.*
import org.eclipse.lsp4j.jsonrpc.Launcher
import org.eclipse.lsp4j.services.LanguageClient
import org.eclipse.lsp4j.services.LanguageServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class LspServer internal constructor(val descriptor: LspServerDescriptor) {
  private val process: Process = ProcessBuilder(LspServerCommands.resolve(descriptor.createCommandLine())).redirectError(ProcessBuilder.Redirect.INHERIT).start()
  private val server: LanguageServer

  init {
    val client = object : LanguageClient {
      // The client drops the diagnostics, messages and telemetry that the server publishes, unlike
      // the host IDE, which shows published diagnostics in the editor.
      override fun telemetryEvent(o: Any?) {}
      override fun publishDiagnostics(d: PublishDiagnosticsParams?) {}
      override fun showMessage(m: MessageParams?) {}
      override fun showMessageRequest(r: ShowMessageRequestParams?): CompletableFuture<MessageActionItem> = CompletableFuture.completedFuture(null)
      override fun logMessage(m: MessageParams?) {}
    }
    val launcher = Launcher.createLauncher(client, descriptor.lsp4jServerClass, process.inputStream, process.outputStream)
    launcher.startListening()
    server = launcher.remoteProxy
    val init = InitializeParams().apply {
      rootUri = descriptor.project.basePath?.let { java.nio.file.Path.of(it).toUri().toString() }
      capabilities = ClientCapabilities()
    }
    server.initialize(init).get(60, TimeUnit.SECONDS)
    server.initialized(InitializedParams())
  }

  private val opened = HashSet<String>()

  /** Opens the file on the server (with its document text) the first time it is named. */
  @Synchronized
  fun getDocumentIdentifier(file: VirtualFile): TextDocumentIdentifier {
    val uri = file.nioPath.toUri().toString()
    if (opened.add(uri)) {
      val text = com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getDocument(file)?.text ?: ""
      // Every document is opened as python at version 1, and later edits are never sent, unlike
      // the host, which keeps the server's copy in sync as the document changes.
      server.textDocumentService.didOpen(DidOpenTextDocumentParams(TextDocumentItem(uri, "python", 1, text)))
    }
    return TextDocumentIdentifier(uri)
  }

  fun <T> sendRequestSync(request: (LanguageServer) -> CompletableFuture<T>): T? =
    runCatching { request(server).get(60, TimeUnit.SECONDS) }.getOrNull()

  suspend fun <T> sendRequest(request: (LanguageServer) -> CompletableFuture<T>): T? =
    runCatching { request(server).await() }.getOrNull()

  fun stop() {
    runCatching { server.shutdown().get(10, TimeUnit.SECONDS); server.exit() }
    process.destroy()
  }
}

/** Where the host finds a server's executable: a command installed here in place of one named by a descriptor. */
object LspServerCommands {
  private val installed = java.util.concurrent.ConcurrentHashMap<String, List<String>>()
  fun install(executable: String, command: List<String>) { installed[executable] = command }
  fun resolve(commandLine: List<String>): List<String> =
    installed[commandLine.first()]?.let { it + commandLine.drop(1) } ?: commandLine
}
