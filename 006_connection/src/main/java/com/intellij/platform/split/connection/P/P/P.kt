package com.intellij.platform.split.connection.P.P

import kotlin.time.Duration

/** Connection timings that can be overridden while running. */
class P {
  /**
   * Overrides of the connection idle timeout ([z] names it by the field that keeps it, [X] sets it), the pings interval ([B], [J]) and the
   * transport lifetime termination delay ([F], [t]). A zero or negative duration drops the override.
   */
  object Z {
    @Volatile private var idleTimeout: Duration? = null
    @Volatile private var pingsInterval: Duration? = null
    @Volatile private var terminationDelay: Duration? = null

    fun z(): String = ::idleTimeout.name
    fun B(): String = ::pingsInterval.name
    fun F(): String = ::terminationDelay.name

    fun X(value: Duration) { idleTimeout = value.takeIf { it.isPositive() } }
    fun J(value: Duration) { pingsInterval = value.takeIf { it.isPositive() } }
    fun t(value: Duration) { terminationDelay = value.takeIf { it.isPositive() } }
  }
}
