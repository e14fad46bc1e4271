// Stand-in for the host's API: a map entry kept while a lifetime is alive.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Puts [value] under [key] and removes it when [lifetime] ends (if it is still the value there). */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (!lifetime.isAlive) return
  put(key, value)
  lifetime.onTermination { if (get(key) === value) remove(key) }
}
