package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred

/** Per-client settings storage; [endpointConnected] completes once the client's project is ready. */
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession, val serviceLifetime: Lifetime) {
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()
}
