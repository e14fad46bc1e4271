package com.intellij.platform.split.connection.A

import com.jetbrains.rd.util.reactive.Property

/** A connection's state, starting at connecting. */
class N : Property<h>(a.J) {
  /** Moves to [state] unless the connection has already ended (closed or failed). */
  fun P(state: h) {
    if (!B.isFinal(value)) set(state)
  }

  /** The current state. */
  fun P(): h = value

  companion object B {
    private fun isFinal(state: h): Boolean = state == F.J || state is X

    /** Whether the connection is still connecting or connected. */
    fun P(holder: N): Boolean = !isFinal(holder.value)

    /** Whether the connection is connected. */
    fun A(holder: N): Boolean = holder.value == M.J
  }
}
