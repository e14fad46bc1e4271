package com.intellij.platform.split.connection.A.B.B

import com.intellij.platform.split.connection.TransportType

/** A connection's info: its current state and its transport. */
interface h {
  val value: Any?

  fun P(): TransportType
}
