// Stand-in for the host's API: the data context of a component (data put on it or on its parents as client properties, by key name).
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import java.awt.Component
import javax.swing.JComponent

class DataManager {
  fun getDataContext(component: Component): DataContext = object : DataContext {
    override fun <T> getData(key: DataKey<T>): T? {
      var current: Component? = component
      while (current != null) {
        @Suppress("UNCHECKED_CAST")
        ((current as? JComponent)?.getClientProperty(key.name) as T?)?.let { return it }
        current = current.parent
      }
      return null
    }
  }

  companion object {
    private val instance = DataManager()
    @JvmStatic fun getInstance(): DataManager = instance
  }
}
