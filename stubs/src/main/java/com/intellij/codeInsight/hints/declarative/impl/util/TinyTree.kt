// Stand-in for the host's API: a small tree whose nodes hold a byte tag and a data value.
package com.intellij.codeInsight.hints.declarative.impl.util

class TinyTree<T>(rootTag: Byte, rootData: T) {
  private val tags = arrayListOf(rootTag)
  private val data = arrayListOf<T?>(rootData)
  private val parents = arrayListOf<Byte>(-1)

  val size: Int get() = tags.size

  /** Adds a node under node [parent] (0 is the root); returns the new node's index. */
  fun add(parent: Byte, tag: Byte, value: T): Byte {
    require(parent in 0 until size) { "no node $parent" }
    tags.add(tag); data.add(value); parents.add(parent)
    return (size - 1).toByte()
  }

  /** Same shape, tags equal by [sameTag] and data equal by [sameData], node by node. */
  fun isSameAs(other: TinyTree<T>, sameTag: (Byte, Byte) -> Boolean, sameData: (T?, T?) -> Boolean): Boolean {
    if (size != other.size) return false
    for (i in 0 until size) {
      if (parents[i] != other.parents[i]) return false
      if (!sameTag(tags[i], other.tags[i])) return false
      if (!sameData(data[i], other.data[i])) return false
    }
    return true
  }
}
