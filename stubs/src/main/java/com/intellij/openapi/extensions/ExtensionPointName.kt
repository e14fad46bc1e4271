// Stand-in for the host's API: an extension list read from the parts' descriptors.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginDescriptors

class ExtensionPointName<T : Any>(val name: String) {
  private val instances: List<T> by lazy {
    @Suppress("UNCHECKED_CAST")
    PluginDescriptors.byName(name).map { e ->
      PluginDescriptors.instantiate(e.attributes["implementation"] ?: e.attributes["implementationClass"] ?: e.attributes.getValue("instance")) as T
    }
  }

  val extensionList: List<T> get() = instances

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
