// Stand-in for the host's API: the registered actions, by id (from the parts' descriptors).
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptors

open class ActionManager {
  /** The id an action of this class is registered under. */
  fun getId(action: AnAction): String? =
    PluginDescriptors.byName("actions.action").firstOrNull { it.attributes["class"] == action.javaClass.name }?.attributes?.get("id")

  companion object {
    private val instance = ActionManager()
    @JvmStatic fun getInstance(): ActionManager = instance
  }

  /** The action registered under an id (from the parts' descriptors), or null. */
  fun getAction(id: String): AnAction? =
    PluginDescriptors.byName("actions.action").firstOrNull { it.attributes["id"] == id }?.attributes?.get("class")
      ?.let { Class.forName(it).getDeclaredConstructor().newInstance() as AnAction }
}

/** Keyboard shortcuts of an action. */
class ShortcutSet(val shortcuts: List<String>)
