package com.intellij.platform.split.connection.A.B.B

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.reactive.IPropertyView

/** A connection's info: its current state and its transport. */
interface h : IPropertyView<com.intellij.platform.split.connection.A.h> {
  override val value: com.intellij.platform.split.connection.A.h

  fun P(): TransportType

  /** This info as log text followed by [other]. */
  operator fun plus(other: String): String = toString() + other
}
