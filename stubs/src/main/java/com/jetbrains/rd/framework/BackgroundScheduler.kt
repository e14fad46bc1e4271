// Stand-in for the host's API: a scheduler that runs its actions one at a time on its own thread until the lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun Lifetime.createBackgroundScheduler(name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } }
  onTermination { executor.shutdownNow() }
  return IScheduler { action -> executor.execute(action) }
}
