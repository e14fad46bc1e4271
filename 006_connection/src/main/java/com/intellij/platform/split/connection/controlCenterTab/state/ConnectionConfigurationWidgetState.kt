package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import kotlin.time.DurationUnit

/** A duration setting as the widget keeps it between sessions. */
class ConnectionConfigDurationStateProperty(var value: Long, var unit: DurationUnit)

/** The widget's settings and panel states kept between sessions. */
class ConnectionConfigurationWidgetState : BaseState() {
  val delayPingDirect by duration(DurationUnit.MILLISECONDS)
  val delayPingUi by duration(DurationUnit.MILLISECONDS)
  val connectionIdleTimeout by duration(DurationUnit.SECONDS)
  val pingsInterval by duration(DurationUnit.SECONDS)
  val transportLifetimeTerminationDelay by duration(DurationUnit.SECONDS)
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(true)

  /** Zero in [unit] by default; the value is changed in place. */
  private fun duration(unit: DurationUnit) =
    property(ConnectionConfigDurationStateProperty(0, unit)) { it.value == 0L && it.unit == unit }
}
