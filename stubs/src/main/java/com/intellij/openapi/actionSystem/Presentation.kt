// Stand-in for the host's API: how an action looks (visible, text), with client properties keyed by Key.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key

class Presentation {
  var isVisible: Boolean = true
  var text: String? = null
  private val clientProperties = HashMap<Key<*>, Any?>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?
  var isEnabled: Boolean = true
}
