// Stand-in for the host's API: a tree of disposables; disposing a parent disposes the children registered under it first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()

  @JvmStatic fun register(parent: Disposable, child: Disposable) {
    synchronized(children) { children.getOrPut(parent) { ArrayList() }.add(child) }
  }

  @JvmStatic fun dispose(disposable: Disposable) {
    val registered = synchronized(children) { children.remove(disposable) }.orEmpty()
    registered.asReversed().forEach { dispose(it) }
    disposable.dispose()
  }
}
