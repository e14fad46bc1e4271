// Stand-in for the host's API: usage-statistics event ids and fields.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

abstract class EventField<T>(val name: String) {
  open fun encode(value: T): Any? = value
  infix fun with(value: T): EventPair<T> = EventPair(this, value)
}

class BooleanEventField(name: String) : EventField<Boolean>(name)

class StringEventField(name: String, val allowedValues: List<String>) : EventField<String>(name)

class EnumEventField<T : Enum<*>>(name: String, val enumClass: Class<T>) : EventField<T>(name) {
  override fun encode(value: T): Any? = value.name.lowercase()
}

object EventFields {
  @JvmStatic fun Boolean(name: String): BooleanEventField = BooleanEventField(name)
  @JvmStatic fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name, allowedValues)
  inline fun <reified T : Enum<*>> Enum(name: String): EnumEventField<T> = EnumEventField(name, T::class.java)
}

open class EventId(val group: EventLogGroup, val eventId: String) {
  open val fields: List<EventField<*>> get() = emptyList()
  fun log(project: Project?) = group.record(eventId, project, emptyMap())
}

class EventId1<T>(group: EventLogGroup, eventId: String, val field1: EventField<T>) : EventId(group, eventId) {
  override val fields: List<EventField<*>> get() = listOf(field1)
  fun log(project: Project?, value1: T) = group.record(eventId, project, mapOf(field1.name to field1.encode(value1)))
  fun log(value1: T) = log(null, value1)
}

class EventId2<T, U>(group: EventLogGroup, eventId: String, val field1: EventField<T>, val field2: EventField<U>) : EventId(group, eventId) {
  override val fields: List<EventField<*>> get() = listOf(field1, field2)
  fun log(project: Project?, value1: T, value2: U) =
    group.record(eventId, project, linkedMapOf(field1.name to field1.encode(value1), field2.name to field2.encode(value2)))
  fun log(value1: T, value2: U) = log(null, value1, value2)
}

class EventPair<T>(val field: EventField<T>, val data: T)

class VarargEventId(group: EventLogGroup, eventId: String, vararg val varargFields: EventField<*>) : EventId(group, eventId) {
  override val fields: List<EventField<*>> get() = varargFields.toList()
  fun log(project: Project?, vararg pairs: EventPair<*>) =
    group.record(eventId, project, pairs.associateTo(linkedMapOf()) { p -> p.field.name to encodePair(p) })
  fun log(pairs: List<EventPair<*>>) = log(null, *pairs.toTypedArray())
  private fun <T> encodePair(p: EventPair<T>): Any? = p.field.encode(p.data)
}
