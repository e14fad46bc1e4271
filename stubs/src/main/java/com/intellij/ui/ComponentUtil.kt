// Stand-in for the host's API: component tree helpers.
package com.intellij.ui

import java.awt.Component

object ComponentUtil {
  /** The nearest parent of [component] (or itself) that is a [type]. */
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    var current = component
    while (current != null) {
      if (type.isInstance(current)) return type.cast(current)
      current = current.parent
    }
    return null
  }
}
