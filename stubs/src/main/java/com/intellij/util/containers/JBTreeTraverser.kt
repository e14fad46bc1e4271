// Stand-in for the host's API: walks a tree given by a children function.
package com.intellij.util.containers

class JBTreeTraverser<T>(private val root: T, private val children: (T) -> Iterable<T>) {
  /** The root and all its descendants, each node before its children. */
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(Iterable { walk(root).iterator() })

  private fun walk(node: T): Sequence<T> = sequence {
    yield(node)
    for (child in children(node)) yieldAll(walk(child))
  }
}
