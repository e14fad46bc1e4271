// Stand-in for the host's API: the application's shared pool of background threads.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutorUtil {
  private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "app-executor").apply { isDaemon = true } }
  @JvmStatic fun getAppExecutorService(): ExecutorService = executor
  private val scheduledExecutor: java.util.concurrent.ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "app-scheduled-executor").apply { isDaemon = true } }
  @JvmStatic fun getAppScheduledExecutorService(): java.util.concurrent.ScheduledExecutorService = scheduledExecutor
}
