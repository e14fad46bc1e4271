package com.jetbrains.rdserver.P

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.A.B.B.h
import com.intellij.platform.split.connection.A.Z

/** The host's connection manager: each client's connection, and the connected client behind a connection. */
interface m {
  fun P(): Clients

  fun P(connection: h): ConnectedClient

  interface Clients {
    fun P(clientId: ClientId): ClientConnection
  }

  interface ClientConnection {
    fun P(): Holder
  }

  interface Holder {
    /** The current connection. */
    fun P(): Z
  }

  interface ConnectedClient {
    /** The client's anonymised installation id. */
    fun B(): String
  }
}
