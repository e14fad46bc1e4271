package com.jetbrains.thinclient.options

import javax.swing.JComponent

/**
 * The components of backend settings pages kept after they were shown, most recent first. Past [capacity] the
 * oldest is dropped and its page is told to dispose it.
 */
internal class DirectTransferComponentsCache(private val capacity: Int) {
  private val entries = ArrayList<Pair<JComponent, () -> Unit>>()

  fun putAsFirst(component: JComponent, onEvict: () -> Unit) {
    entries.removeAll { it.first === component }
    entries.add(0, component to onEvict)
    while (entries.size > capacity) {
      entries.removeAt(entries.size - 1).second()
    }
  }

  fun contains(component: JComponent): Boolean = entries.any { it.first === component }

  fun remove(component: JComponent) {
    entries.removeAll { it.first === component }
  }
}
