package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.A.A.M
import com.intellij.platform.split.connection.A.A.Q
import com.intellij.platform.split.connection.A.A.s
import com.intellij.platform.split.connection.A.B.B.N
import com.intellij.platform.split.connection.P.h
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.connection.errors.ConnectionSetupException
import kotlinx.coroutines.CoroutineScope

/**
 * Opens a connection for [settings]: picks the first transport to the settings' host that opens within [transportLifetime],
 * and hands it over once the peer accepts the handshake. A rejected or unanswered handshake fails with [ConnectionSetupException].
 */
internal class ConnectCoroutine(
  private val settings: ConnectionSettings,
  private val transportLifetime: Lifetime,
  private val progressWindow: ConnectionProgressWindow?,
) : suspend (CoroutineScope) -> h {
  override suspend fun invoke(scope: CoroutineScope): h {
    val selector = N(transportLifetime)
    selector.P(ConnectionTransports.resolve(transportLifetime, ConnectionEndpoint(settings.uri), null).P())
    val transport = selector.P(transportLifetime)
    when (val result = M.P(settings.clientId, ConnectionSettingsService.getInstance().getHandshakeOptions(), transport)) {
      is s -> return h(transport)
      is Q -> throw ConnectionSetupException(result.answer)
      null -> {
        transport.P().z()
        throw ConnectionSetupException(transport.name)
      }
    }
  }
}
