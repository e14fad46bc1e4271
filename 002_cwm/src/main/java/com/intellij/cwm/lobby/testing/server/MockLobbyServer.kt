package com.intellij.cwm.lobby.testing.server

import com.intellij.openapi.project.Project
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** A lobby server for tests, run inside the IDE on the host and port it is configured with (loopback, any port by default). */
class MockLobbyServer {
  private var host: String = "127.0.0.1"
  private var port: Int = 0
  private var server: HttpServer? = null

  fun configure(host: String, port: Int) {
    this.host = host
    this.port = port
  }

  /** Starts listening and completes with the server's address. */
  fun start(): CompletionStage<URI> = CompletableFuture.supplyAsync {
    val started = HttpServer.create(InetSocketAddress(host, port), 0)
    started.start()
    server = started
    URI("http", null, host, started.address.port, "/", null, null)
  }

  companion object {
    fun getInstance(project: Project): MockLobbyServer =
      project.getService(MockLobbyServer::class.java) ?: error("MockLobbyServer is not registered")
  }
}
