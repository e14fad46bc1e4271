// Stand-in for the host's API: protocol-library collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] (it must not be there yet) and removes it when [lifetime] ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(!contains(value)) { "already added: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}
