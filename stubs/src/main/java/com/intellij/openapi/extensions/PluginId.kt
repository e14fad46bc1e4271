// Stand-in for the host's API: plug-in identifiers, one instance per id string.
package com.intellij.openapi.extensions

class PluginId private constructor(val idString: String) {
  override fun toString(): String = idString

  companion object {
    private val ids = java.util.concurrent.ConcurrentHashMap<String, PluginId>()
    @JvmStatic fun getId(idString: String): PluginId = ids.computeIfAbsent(idString) { PluginId(it) }
  }
}
