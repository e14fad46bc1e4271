package com.intellij.platform.split.connection.A

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A connection's state, starting at connecting. */
class N : Property<h>(a.J) {
  /** Moves to [state] unless the connection has already ended (closed or failed). */
  fun P(state: h) {
    if (!B.isFinal(value)) set(state)
  }

  /** The current state. */
  fun P(): h = value

  /** Closes the connection. */
  fun z() = P(F.J)

  /** Calls [action] once the connection has ended (closed or failed). */
  fun onClose(action: () -> Unit) {
    var done = false
    advise(Lifetime.Eternal) { if (!done && B.isFinal(it)) { done = true; action() } }
  }

  companion object B {
    private fun isFinal(state: h): Boolean = state == F.J || state is X

    /** Whether the connection is still connecting or connected. */
    fun P(holder: N): Boolean = !isFinal(holder.value)

    /** Whether the connection is connected. */
    fun A(holder: N): Boolean = holder.value == M.J
  }
}
