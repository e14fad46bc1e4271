// Stand-in for the host's API: named index identifiers, one instance per name.
package com.intellij.util.indexing

class ID<K, out V> private constructor(val name: String) {
  override fun toString(): String = name

  companion object {
    private val ids = java.util.concurrent.ConcurrentHashMap<String, ID<*, *>>()
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <K, V> create(name: String): ID<K, V> = ids.computeIfAbsent(name) { ID<K, V>(it) } as ID<K, V>
  }
}
