package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

/** A duration setting as the widget keeps it between sessions. */
class ConnectionConfigDurationStateProperty(var value: Long, var unit: DurationUnit)

/** The widget's settings kept between sessions. */
class ConnectionConfigurationWidgetState {
  val delayPingDirect = ConnectionConfigDurationStateProperty(0, DurationUnit.MILLISECONDS)
  val delayPingUi = ConnectionConfigDurationStateProperty(0, DurationUnit.MILLISECONDS)
  val connectionIdleTimeout = ConnectionConfigDurationStateProperty(0, DurationUnit.SECONDS)
  val pingsInterval = ConnectionConfigDurationStateProperty(0, DurationUnit.SECONDS)
  val transportLifetimeTerminationDelay = ConnectionConfigDurationStateProperty(0, DurationUnit.SECONDS)
}
