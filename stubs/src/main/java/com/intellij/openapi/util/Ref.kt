// Stand-in for the host's API: a holder of one value, which may be null.
package com.intellij.openapi.util

class Ref<T>(private var value: T) {
  @Suppress("UNCHECKED_CAST")
  constructor() : this(null as T)

  fun get(): T = value
  fun set(value: T) { this.value = value }
  companion object {
    @JvmStatic fun <T> create(value: T): Ref<T> = Ref(value)
  }
}
