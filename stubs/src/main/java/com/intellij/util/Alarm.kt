// Stand-in for the host's API: runs requests after a delay until its parent disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

open class Alarm(parentDisposable: Disposable) : Disposable {
  private val executor: ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "alarm").apply { isDaemon = true } }

  @Volatile var isDisposed: Boolean = false
    private set

  init {
    Disposer.register(parentDisposable, this)
  }

  /** Runs [request] after [delayMillis] unless the alarm is disposed by then. */
  fun addRequest(request: Runnable, delayMillis: Int) {
    if (isDisposed) return
    executor.schedule({ if (!isDisposed) request.run() }, delayMillis.toLong(), TimeUnit.MILLISECONDS)
  }

  fun addRequest(request: Runnable, delayMillis: Int, @Suppress("UNUSED_PARAMETER") modalityState: ModalityState) {
    if (isDisposed) return
    executor.schedule({ if (!isDisposed) request.run() }, delayMillis.toLong(), TimeUnit.MILLISECONDS)
  }

  override fun dispose() {
    isDisposed = true
    executor.shutdownNow()
  }
}
