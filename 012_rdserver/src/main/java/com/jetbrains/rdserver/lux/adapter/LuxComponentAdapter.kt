package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import java.awt.Window
import java.util.concurrent.atomic.AtomicInteger

/** Hands the painting of one Swing [window] to the client of [session] (null when the window has no client yet). */
open class LuxComponentAdapter(val window: Window, val session: ClientAppSession?) {
  /** Lives as long as the adapter; what depends on the adapter registers under it. */
  val disposable: Disposable = Disposer.newDisposable()

  /** Draw operations collected since the last [flush]. */
  private val pendingDrawOperations = AtomicInteger()

  /** Whether the window has a client to paint for. */
  val isBound: Boolean get() = session != null

  fun drawOperationsCollected(): Int = pendingDrawOperations.get()

  /** Sends the collected draw operations on; none stay pending. */
  fun flush() {
    pendingDrawOperations.set(0)
  }
}
