package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.util.Collections
import java.util.WeakHashMap

/** The patch engine of one client session and the scope its work runs in. */
class BackendPatchEngineHost(val session: ClientAppSession) {
  val engine: RdPatchEngine = RdPatchEngine()
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  companion object {
    private val hosts: MutableMap<ClientAppSession, BackendPatchEngineHost> = Collections.synchronizedMap(WeakHashMap())

    fun getInstance(session: ClientAppSession): BackendPatchEngineHost =
      synchronized(hosts) { hosts.getOrPut(session) { BackendPatchEngineHost(session) } }
  }
}

/** The patch engine of this client session. */
fun ClientAppSession.getEngine(): RdPatchEngine = BackendPatchEngineHost.getInstance(this).engine
