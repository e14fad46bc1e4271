// Stand-in for the host's API: how an action looks (visible, text), with client properties keyed by Key.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key

class Presentation : PresentationText() {
  var isVisible: Boolean = true
  private val clientProperties = HashMap<Key<*>, Any?>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?
  var isEnabled: Boolean = true

  private val changeSupport = java.beans.PropertyChangeSupport(this)
  var icon: javax.swing.Icon? = null
    set(value) {
      val old = field
      field = value
      changeSupport.firePropertyChange("icon", old, value)
    }

  fun addPropertyChangeListener(listener: java.beans.PropertyChangeListener) {
    changeSupport.addPropertyChangeListener(listener)
  }

  val isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
}
