package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.TransportType

/** How a session connects: over [transportType], a reconnection or not. */
class ConnectionParameters(val transportType: TransportType, val isReconnection: Boolean) {
  /** The protocol's name. */
  fun M(): String = transportType.name

  /** Whether this is a reconnection. */
  fun A(): Boolean = isReconnection
}
