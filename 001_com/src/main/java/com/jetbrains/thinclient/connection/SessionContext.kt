package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime

/** A client session: its lifetime, its connection, how it connects and its ping times. */
class SessionContext(
  val lifetime: Lifetime,
  val connectionManager: SessionConnection,
  val connectionParameters: ConnectionParameters,
  val pingTracker: PingTracker,
)
