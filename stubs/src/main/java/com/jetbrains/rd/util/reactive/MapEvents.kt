// Stand-in for the host's API: map change events and listening until a handler says to stop.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** A map entry that came ([newValueOpt] set) or went ([newValueOpt] null). */
data class MapEvent<K, V : Any>(val key: K, val newValueOpt: V?)

/** Calls [handler] for every entry present, added and removed, until it returns true or [lifetime] ends. */
fun <K : Any, V : Any> IViewableMap<K, V>.adviseUntil(lifetime: Lifetime, handler: (MapEvent<K, V>) -> Boolean) {
  val listening = lifetime.createNested()
  view(listening) { entryLifetime, entry ->
    if (handler(MapEvent(entry.key, entry.value))) listening.terminate()
    else entryLifetime.onTermination { if (listening.isAlive && handler(MapEvent(entry.key, null))) listening.terminate() }
  }
}
