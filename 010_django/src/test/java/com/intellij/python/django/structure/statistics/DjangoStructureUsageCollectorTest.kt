/*
 * Checks the usage-statistics group of the Django structure tree: its id, version 4 and seven
 * declared events. It then logs three events and compares their ids and data in order.
 */
package com.intellij.python.django.structure.statistics

import com.intellij.openapi.project.ProjectImpl
import com.intellij.python.django.structure.data.DjangoComponentType
import com.intellij.python.django.structure.model.DjangoStructureGroupType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DjangoStructureUsageCollectorTest {
  @Test
  fun logsEventsWithDeclaredFields() {
    val project = ProjectImpl("demo", null)
    val group = DjangoStructureUsageCollector.getGroup()
    assertEquals("django.structure.usage", group.id)
    assertEquals(4, group.version)
    assertEquals(7, group.events.size)
    // The shared log is cleared first, so only the three events below are compared.
    group.logged.clear()
    DjangoStructureUsageCollector.onAnyNodeExpanded(project)
    DjangoStructureUsageCollector.onComponentGroupVisibilityChanged(project, DjangoComponentType.MODEL, false)
    DjangoStructureUsageCollector.onGroupTypeChanged(project, DjangoStructureGroupType.APP)
    val logged = group.logged.map { it.eventId to it.data }
    assertEquals(listOf(
      "tree.node.expanded" to emptyMap<String, Any?>(),
      "tree.group.visibility.changed" to mapOf("component_type" to "model", "is_visible" to false),
      "tree.group.by.changed" to mapOf("group_type" to "app"),
    ), logged)
  }
}
