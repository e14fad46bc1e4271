// Stand-in for the host's API: usage-statistics event group that records what is logged to it.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.openapi.project.Project

class LoggedEvent(val groupId: String, val eventId: String, val project: Project?, val data: Map<String, Any?>) {
  override fun toString(): String = "$groupId/$eventId $data"
}

class EventLogGroup(val id: String, val version: Int) {
  val events: MutableList<EventId> = mutableListOf()
  /**
   * The recorder and description arguments are dropped here, while the public EventLogGroup keeps
   * the recorder.
   */
  constructor(id: String, version: Int, recorder: String, description: String? = null) : this(id, version)

  val logged: MutableList<LoggedEvent> = java.util.Collections.synchronizedList(mutableListOf())

  fun registerEvent(eventId: String): EventId = EventId(this, eventId).also { events += it }
  fun registerVarargEvent(eventId: String, vararg fields: com.intellij.internal.statistic.eventLog.events.EventField<*>) =
    com.intellij.internal.statistic.eventLog.events.VarargEventId(this, eventId, *fields).also { events += it }
  fun registerEvent(eventId: String, description: String?): EventId = registerEvent(eventId)
  fun <T> registerEvent(eventId: String, f1: EventField<T>, description: String?): EventId1<T> = registerEvent(eventId, f1)
  fun <T> registerEvent(eventId: String, f1: EventField<T>): EventId1<T> = EventId1(this, eventId, f1).also { events += it }
  fun <T, U> registerEvent(eventId: String, f1: EventField<T>, f2: EventField<U>): EventId2<T, U> =
    EventId2(this, eventId, f1, f2).also { events += it }

  fun record(eventId: String, project: Project?, data: Map<String, Any?>) {
    val e = LoggedEvent(id, eventId, project, data)
    logged += e
    println("usage-log: $e")
  }
}
