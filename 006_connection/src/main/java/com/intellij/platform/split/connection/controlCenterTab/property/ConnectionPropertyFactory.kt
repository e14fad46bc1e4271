package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.DurationUnit

object ConnectionPropertyFactory {
  /** A duration setting named [name], zero by default, that calls [onChange] with each change while [lifetime] is alive. */
  fun createDurationProperty(lifetime: Lifetime, name: String, unit: DurationUnit = DurationUnit.SECONDS,
                             onChange: (ConnectionConfigDurationEntry) -> Unit): ConnectionConfigDurationProperty {
    val property = ConnectionConfigDurationProperty(name, "0", unit)
    property.subscribeOnChange(lifetime, onChange)
    return property
  }
}
