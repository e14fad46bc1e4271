// Stand-in for the host's API: the host opening a split-mode transport pair on this machine and passing messages.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.rpc.split.RdTransportFactory
import kotlinx.coroutines.runBlocking

/** `job split-loopback MESSAGE...`: client sends each message to the server, which answers it reversed. */
class SplitLoopbackJob : HostJob {
  override val name = "split-loopback"
  override fun run(args: List<String>) = runBlocking {
    val factory = ApplicationManager.getApplication().getService(RdTransportFactory::class.java)
      ?: error("RdTransportFactory is not registered")
    val (server, client) = factory.connectLoopback("split")
    server.use { client.use {
      for (message in args) {
        client.send(message)
        val got = server.receive()
        println("${server.name} received: $got")
        server.send(got!!.reversed())
        println("${client.name} received: ${client.receive()}")
      }
    } }
  }
}
