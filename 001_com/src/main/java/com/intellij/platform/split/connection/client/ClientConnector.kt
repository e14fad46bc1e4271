package com.intellij.platform.split.connection.client

/**
 * Connects the frontend to its server; its failures.
 */
class ClientConnector {
  /** The server closed the connection. */
  class ConnectionClosed(message: String?) : Exception(message)

  /** A connection attempt failed; the next attempt may succeed. */
  class ClientConnectorFailed(message: String?, cause: Throwable? = null) : Exception(message, cause)
}
