// Stand-in for the host's API: a handle that gives back its target later.
package com.intellij.model

fun interface Pointer<T> {
  fun dereference(): T?
}
