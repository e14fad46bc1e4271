package com.jetbrains.rdserver.unattendedHost.status

import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Renews the time at which the host was last seen running, once a minute after the first start. */
object UnattendedHostRecentTrackingHelper {
  @Volatile
  var lastStatusRenewal: Instant? = null
    private set
  private var renewal: ScheduledExecutorService? = null

  @Synchronized
  fun startCommonStatusRenewal() {
    if (renewal != null) return
    renewal = Executors.newSingleThreadScheduledExecutor { Thread(it, "status renewal").apply { isDaemon = true } }.apply {
      scheduleAtFixedRate({ lastStatusRenewal = Instant.now() }, 0, 1, TimeUnit.MINUTES)
    }
  }
}
