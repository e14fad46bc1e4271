// Stand-in for the host's API: the usage counter of IDE starts (the stand-in sends no statistics; it counts).
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  val ideStarts: AtomicInteger = AtomicInteger()

  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
