// Stand-in for the host's API: a listener called for one value only, and firing a signal of no value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Calls [handler] with the first value the property has (now or later) while [lifetime] is alive, then no more. */
fun <T : Any> OptProperty<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  adviseNotNull(once) {
    if (once.isAlive) {
      once.terminate()
      handler(it)
    }
  }
}

fun Signal<Unit>.fire() = fire(Unit)
