package com.intellij.platform.split.connection.A

import com.intellij.platform.split.connection.A.B.B.h
import com.intellij.platform.split.connection.A.B.B.t

/** A client connection. */
interface Z {
  /** What the connection runs over and its state. */
  fun P(): h

  /** The connection's name. */
  val name: String

  /** Runs the connection over [transport] from now on. */
  fun P(transport: t)
}
