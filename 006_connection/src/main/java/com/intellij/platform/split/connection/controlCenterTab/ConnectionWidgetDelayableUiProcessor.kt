package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Holds up the UI thread by the set delay between its tasks, so the UI answers as slowly as over a slow link. */
internal class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile
  private var uiDelay: Duration = Duration.ZERO

  fun setDelay(delay: Duration) {
    uiDelay = delay
  }

  fun launchUiDelaysProcessor() {
    scope.launch(Dispatchers.EDT) {
      while (isActive) {
        val current = uiDelay
        if (current.isPositive()) Thread.sleep(current.inWholeMilliseconds)
        delay(TICK)
      }
    }
  }

  private companion object {
    val TICK = 100.milliseconds
  }
}

/** A ping measures the way there and back; the transport delays each way by half of it. */
internal fun Duration.toTransportDelay(): Duration = this / 2
