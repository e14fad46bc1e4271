// Stand-in for the host's API: the host's usage-statistics scheme export over the registered counter collectors.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.extensions.ExtensionPointName

/** `job usage-collectors [GROUP_ID]`: prints each registered collector's group, version, events and their fields. */
class UsageCollectorsJob : HostJob {
  override val name = "usage-collectors"
  override fun run(args: List<String>) {
    val collectors = ExtensionPointName<CounterUsagesCollector>("com.intellij.statistics.counterUsagesCollector").extensionList
    for (collector in collectors) {
      val group = collector.getGroup() ?: continue
      if (args.isNotEmpty() && group.id !in args) continue
      println("group ${group.id} version ${group.version}")
      for (event in group.events) {
        println("  event ${event.eventId}" + event.fields.joinToString("") { f ->
          " ${f.name}:" + ((f as? com.intellij.internal.statistic.eventLog.events.EnumEventField<*>)?.enumClass?.enumConstants
                             ?.joinToString("|", "enum(", ")") { (it as Enum<*>).name.lowercase() } ?: f.javaClass.simpleName.removeSuffix("EventField").lowercase())
        })
      }
    }
  }
}
