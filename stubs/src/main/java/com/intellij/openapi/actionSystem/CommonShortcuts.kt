// Stand-in for the host's API: common keyboard shortcuts.
package com.intellij.openapi.actionSystem

object CommonShortcuts {
  @JvmField val ESCAPE = ShortcutSet(listOf("ESCAPE"))
  @JvmField val ENTER = ShortcutSet(listOf("ENTER"))
}
