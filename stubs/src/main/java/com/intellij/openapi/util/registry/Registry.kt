// Stand-in for the host's API: registry flags declared as <registryKey key=".." defaultValue=".."/> in the descriptors.
package com.intellij.openapi.util.registry

import com.intellij.ide.plugins.PluginDescriptors
import java.util.concurrent.ConcurrentHashMap

class RegistryValue internal constructor(val key: String, private val defaultValue: String) {
  @Volatile private var value: String? = null

  fun asString(): String = value ?: defaultValue
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asInteger(): Int = asString().toInt()
  /** The value as a colour ("#RRGGBB", "RRGGBB" or "r,g,b"), or [default] when it is none. */
  fun asColor(default: java.awt.Color?): java.awt.Color? {
    val text = asString().trim()
    val parts = text.split(',').map { it.trim().toIntOrNull() }
    if (parts.size == 3 && parts.all { it != null }) return java.awt.Color(parts[0]!!, parts[1]!!, parts[2]!!)
    return text.removePrefix("#").toIntOrNull(16)?.let { java.awt.Color(it) } ?: default
  }
  fun setValue(value: Boolean) { setValue(value.toString()) }
  fun setValue(value: String) { this.value = value; fireChanged() }
  fun resetToDefault() { value = null; fireChanged() }

  private val listeners = java.util.concurrent.CopyOnWriteArrayList<RegistryValueListener>()

  /** Tells [listener] of each change until [parentDisposable] is disposed. */
  fun addListener(listener: RegistryValueListener, parentDisposable: com.intellij.openapi.Disposable) {
    listeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  private fun fireChanged() = listeners.forEach { it.afterValueChanged(this) }
}

object Registry {
  private val values = ConcurrentHashMap<String, RegistryValue>()

  /** The value of a declared key; a key no descriptor declares is an error. */
  @JvmStatic
  fun get(key: String): RegistryValue = values.computeIfAbsent(key) {
    val declared = PluginDescriptors.byName("com.intellij.registryKey").firstOrNull { it.attributes["key"] == key }
      ?: throw java.util.MissingResourceException("registry key is not declared: $key", "Registry", key)
    RegistryValue(key, declared.attributes["defaultValue"] ?: "")
  }

  @JvmStatic
  fun `is`(key: String): Boolean = get(key).asBoolean()

  @JvmStatic
  fun intValue(key: String): Int = get(key).asInteger()

  /** The key's value, or [defaultValue] when no descriptor declares it or it is no number, kept within min..max. */
  @JvmStatic
  fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    (runCatching { get(key).asInteger() }.getOrNull() ?: defaultValue).coerceIn(minValue, maxValue)
}
