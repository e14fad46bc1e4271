package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** One connection setting the widget edits: its name and the value as typed. */
abstract class ConnectionConfigProperty<E>(val name: String, private val defaultValue: String) {
  val value: IProperty<String> = Property(defaultValue)

  open val isDefault: Boolean get() = value.value == defaultValue

  open fun reset() {
    value.set(defaultValue)
  }

  /** Calls [handler] with the setting's entry each time it changes while [lifetime] is alive. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (E) -> Unit)

  /** Advises [property] without the call for its present value. */
  protected fun <T> IPropertyView<T>.adviseChanges(lifetime: Lifetime, handler: () -> Unit) {
    var initial = true
    advise(lifetime) { if (initial) initial = false else handler() }
  }
}

/** A duration as typed: the number text and its unit. */
class ConnectionConfigDurationEntry(val value: String, val unit: DurationUnit) {
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

class ConnectionConfigDurationProperty(name: String, defaultValue: String, private val defaultUnit: DurationUnit)
  : ConnectionConfigProperty<ConnectionConfigDurationEntry>(name, defaultValue) {
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override val isDefault: Boolean get() = super.isDefault && unit.value == defaultUnit

  override fun reset() {
    super.reset()
    unit.set(defaultUnit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationEntry) -> Unit) {
    val onChange = { handler(ConnectionConfigDurationEntry(value.value, unit.value)) }
    value.adviseChanges(lifetime, onChange)
    unit.adviseChanges(lifetime, onChange)
  }
}
