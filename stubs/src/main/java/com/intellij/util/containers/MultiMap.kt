// Stand-in for the host's API: a map from a key to a collection of values.
package com.intellij.util.containers

class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableCollection<V>>()

  /** The values under [key] (a copy; empty if none). */
  operator fun get(key: K): Collection<V> = map[key]?.toList() ?: emptyList()

  fun putValue(key: K, value: V) {
    map.getOrPut(key) { ArrayList() }.add(value)
  }

  /** Removes one value under [key]; the key goes when its last value does. */
  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }

  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries.associate { it.key to it.value.toList() }.entries
}
