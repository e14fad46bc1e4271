package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

private val displayWatcher = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "DisplayChangeWatcher").apply { isDaemon = true } }

private fun screenBounds(): List<Rectangle> =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds }

/**
 * Calls [listener] each time the set of screens or their bounds change, while [lifetime] is alive
 * (the screens are looked at once a second; without a display there are no changes).
 */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless() || !lifetime.isAlive) return
  var last = screenBounds()
  val task = displayWatcher.scheduleWithFixedDelay({
    val current = screenBounds()
    if (current != last) {
      last = current
      listener()
    }
  }, 1, 1, TimeUnit.SECONDS)
  lifetime.onTermination { task.cancel(false) }
}
