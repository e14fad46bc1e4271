// Stand-in for the host's API: text attributes of tree/list labels.
package com.intellij.ui

class SimpleTextAttributes(val style: Int, val name: String) {
  override fun toString(): String = name
  companion object {
    const val STYLE_PLAIN = 0
    @JvmField val REGULAR_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, "REGULAR")
    @JvmField val ERROR_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, "ERROR")
    @JvmField val GRAY_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, "GRAY")
  }
}
