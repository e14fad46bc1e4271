// Stand-in for the host's API: runs registered callbacks when low memory is reported.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

class LowMemoryWatcher private constructor(private val callback: Runnable) {
  fun stop() { watchers.remove(this) }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    @JvmStatic
    fun register(callback: Runnable): LowMemoryWatcher = LowMemoryWatcher(callback).also { watchers.add(it) }

    /** Called when the runtime reports low memory. */
    @JvmStatic
    fun onLowMemorySignalReceived() { watchers.forEach { it.callback.run() } }
  }
}
