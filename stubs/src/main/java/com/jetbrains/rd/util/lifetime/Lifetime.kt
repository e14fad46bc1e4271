// Stand-in for the host's API: protocol-library lifetimes (ending a lifetime ends its nested ones and runs its callbacks).
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  private val callbacks = ArrayList<() -> Unit>()
  @Volatile private var alive = true

  val isAlive: Boolean get() = alive

  /** A coroutine scope that is cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** Runs [action] when this lifetime ends (at once if it has already ended). */
  fun onTermination(action: () -> Unit) {
    val now = synchronized(callbacks) { if (alive) { callbacks.add(action); false } else true }
    if (now) action()
  }

  /** Runs [opening] now and [closing] when this lifetime ends, if it is still alive. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    if (!isAlive) return
    opening()
    onTermination(closing)
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  internal fun terminateInternal() {
    val toRun = synchronized(callbacks) {
      if (!alive) return
      alive = false
      callbacks.toList().also { callbacks.clear() }
    }
    toRun.asReversed().forEach { it() }
  }

  companion object {
    val Eternal: Lifetime = Lifetime()
  }

  /** Runs [action] if this lifetime is still alive; its result, or null. */
  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  val lifetime: Lifetime get() = this

  init {
    parent?.onTermination { terminate() }
  }

  fun terminate() = terminateInternal()
}

val Lifetime.isNotAlive: Boolean get() = !isAlive

/** Whether the lifetime has not ended yet (as [Lifetime.isAlive]). */
val Lifetime.isAlive: Boolean get() = !isNotAlive
