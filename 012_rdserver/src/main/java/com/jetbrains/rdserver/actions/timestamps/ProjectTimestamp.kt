package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.rdserver.actions.ActionTimestamp

/** The action timestamps a client sent with the action being updated on this thread. */
object ProjectTimestamp {
  private val current = ThreadLocal<List<ActionTimestamp<*>>?>()

  fun currentTimestamps(): List<ActionTimestamp<*>>? = current.get()

  fun <R> withTimestamps(timestamps: List<ActionTimestamp<*>>, block: () -> R): R {
    val old = current.get()
    current.set(timestamps)
    try { return block() } finally { current.set(old) }
  }
}
