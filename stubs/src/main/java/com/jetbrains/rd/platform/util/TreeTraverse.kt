// Stand-in for the host's API: walks in trees.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [node], its parent, the parent's parent, ... up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
