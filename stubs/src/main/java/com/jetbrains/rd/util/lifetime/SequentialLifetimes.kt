// Stand-in for the host's API: a chain of lifetimes under a parent, each new one ending the one before.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  /** Ends the current lifetime and starts the next one. */
  @Synchronized
  fun next(): Lifetime {
    current?.terminate()
    return parent.createNested().also { current = it }
  }
}
