package com.intellij.platform.split.connection.P.P

import kotlin.time.Duration

/** Connection timings that can be overridden while running. */
class P {
  /**
   * Overrides of the connection idle timeout ([z] names it, [X] sets it), the pings interval ([B], [J]) and the
   * transport lifetime termination delay ([F], [t]). A zero or negative duration drops the override.
   */
  object Z {
    @Volatile private var idleTimeout: Duration? = null
    @Volatile private var pingsInterval: Duration? = null
    @Volatile private var terminationDelay: Duration? = null

    fun z(): String = "Connection idle timeout"
    fun B(): String = "Pings interval"
    fun F(): String = "Transport lifetime termination delay"

    fun X(value: Duration) { idleTimeout = value.takeIf { it.isPositive() } }
    fun J(value: Duration) { pingsInterval = value.takeIf { it.isPositive() } }
    fun t(value: Duration) { terminationDelay = value.takeIf { it.isPositive() } }
  }
}
