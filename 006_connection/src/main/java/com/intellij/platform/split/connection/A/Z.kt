package com.intellij.platform.split.connection.A

import com.intellij.platform.split.connection.A.B.B.h

/** A client connection. */
interface Z {
  /** What the connection runs over and its state. */
  fun P(): h
}
