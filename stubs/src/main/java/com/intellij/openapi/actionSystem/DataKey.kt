// Stand-in for the host's API: a named key for data in a data context.
package com.intellij.openapi.actionSystem

class DataKey<T> private constructor(val name: String) {
  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, DataKey<*>>()
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> create(name: String): DataKey<T> = keys.computeIfAbsent(name) { DataKey<T>(it) } as DataKey<T>
  }
  override fun toString(): String = name

  fun getData(dataContext: DataContext): T? = dataContext.getData(this)
}
