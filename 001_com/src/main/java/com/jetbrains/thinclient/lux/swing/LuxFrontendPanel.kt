package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/**
 * The Swing panel that shows a backend-rendered (lux) control on the frontend.
 */
open class LuxFrontendPanel : JPanel() {
  /** This panel's id among the lux panels of this client. */
  val luxId: Int = nextId.incrementAndGet()

  /** Told of each signal a lux panel's adapter receives from or sends to the backend. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }

  private companion object {
    val nextId = java.util.concurrent.atomic.AtomicInteger()
  }
}
