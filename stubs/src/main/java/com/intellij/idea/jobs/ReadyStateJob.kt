// Stand-in for the host's API: the host waiting for the client's ready signal from the registered ready-state service.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.connection.ReadyStateService
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/** `job ready-state ready|finished|none`: marks the service as given and reports whether waiters were released. */
class ReadyStateJob : HostJob {
  override val name = "ready-state"
  override fun run(args: List<String>) = runBlocking {
    val service = ApplicationManager.getApplication().getService(ReadyStateService::class.java)
      ?: error("ReadyStateService is not registered")
    val waiter = async { withTimeoutOrNull(500) { service.ready.await(); true } ?: false }
    when (args.firstOrNull()) {
      "ready" -> service.markReady()
      "finished" -> service.markFinished()
    }
    println("signal ${args.firstOrNull() ?: "none"}: waiter released = ${waiter.await()}")
  }
}
