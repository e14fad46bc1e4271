// Stand-in for the host's API: protocol-library lifetimes (ending a lifetime ends its nested ones and runs its callbacks).
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor() {
  private val callbacks = ArrayList<() -> Unit>()
  @Volatile private var alive = true

  val isAlive: Boolean get() = alive

  /** Runs [action] when this lifetime ends (at once if it has already ended). */
  fun onTermination(action: () -> Unit) {
    val now = synchronized(callbacks) { if (alive) { callbacks.add(action); false } else true }
    if (now) action()
  }

  /** If this lifetime is alive, runs [opening] now and [terminationAction] when it ends. */
  fun bracketIfAlive(opening: () -> Unit, terminationAction: () -> Unit) {
    if (!isAlive) return
    opening()
    onTermination(terminationAction)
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
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  val lifetime: Lifetime get() = this

  init {
    parent?.onTermination { terminate() }
  }

  fun terminate() = terminateInternal()
}

val Lifetime.isNotAlive: Boolean get() = !isAlive

/** Importable form of [Lifetime.isAlive]. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = this.isAlive
