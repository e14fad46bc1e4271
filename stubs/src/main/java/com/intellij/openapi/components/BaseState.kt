// Stand-in for the host's API: persisted state whose properties know their defaults.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** One property of a [BaseState]: its name, value, and whether the value is the default one. */
class StoredProperty<T>(private var current: T, private val isDefault: (T) -> Boolean) : ReadWriteProperty<BaseState, T> {
  var name: String? = null
    private set

  fun isEqualToDefault(): Boolean = isDefault(current)

  operator fun provideDelegate(thisRef: BaseState, property: KProperty<*>): StoredProperty<T> {
    name = property.name
    thisRef.register(this)
    return this
  }

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = current

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    current = value
  }
}

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<*>>()

  internal fun register(property: StoredProperty<*>) {
    properties.add(property)
  }

  /** A property starting at [initial]; [isDefault] tells whether a (possibly changed) value is the default one. */
  protected fun <T> property(initial: T, isDefault: (T) -> Boolean = { it == initial }): StoredProperty<T> = StoredProperty(initial, isDefault)

  fun __getProperties(): List<StoredProperty<*>> = properties
}
