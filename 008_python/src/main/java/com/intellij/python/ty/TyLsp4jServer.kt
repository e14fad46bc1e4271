package com.intellij.python.ty

import org.eclipse.lsp4j.jsonrpc.services.JsonRequest
import org.eclipse.lsp4j.services.LanguageServer
import java.util.concurrent.CompletableFuture

/**
 * The ty server with its own request: `provideType` takes a text document and ranges and answers `{"tys": [..]}`,
 * one type string per range.
 */
interface TyLsp4jServer : LanguageServer {
  @JsonRequest("ty/provideType")
  fun provideType(args: Map<String, Any>): CompletableFuture<Any?>
}
