/*
 * Opens a connection by running ConnectCoroutine on the IO dispatcher and returning its h result,
 * passing the settings, transport lifetime and optional progress window through unchanged.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.P.h
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Connection factory.
 */
internal object ConnectionOpener {
    val logger = Logger.getInstance(ConnectionOpener::class.java)

    /**
     * Suspends the caller until ConnectCoroutine finishes; withContext takes it as its block, so
     * it runs as a suspend function on a CoroutineScope.
     */
    suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings, progressWindow: ConnectionProgressWindow?) : h {
        // switch to IO
        return withContext(Dispatchers.IO, ConnectCoroutine(connectionSettings, transportLifetime, progressWindow))
    }
}
