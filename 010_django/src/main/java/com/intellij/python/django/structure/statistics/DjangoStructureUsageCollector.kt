/*
 * Records usage statistics for the Django structure tree and its promotion popup as counter events
 * in one event log group. Callers invoke the public on* methods, and each method forwards its
 * arguments to exactly one pre-registered event, which logs them against the given project. All
 * events and their fields are private properties registered on GROUP when the object is
 * initialized, so the set of events is fixed once the object exists.
 */
package com.intellij.python.django.structure.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.BooleanEventField
import com.intellij.internal.statistic.eventLog.events.EnumEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import com.intellij.python.django.structure.data.DjangoComponentType
import com.intellij.python.django.structure.model.DjangoStructureGroupType
import com.intellij.python.django.structure.ui.DjangoStructurePromotionService

object DjangoStructureUsageCollector : CounterUsagesCollector() {
  /**
   * Kotlin runs object property initializers in source order, so GROUP must stay above every
   * registerEvent call below; moving it lower would leave it uninitialized when those events
   * register.
   */
  private val GROUP = EventLogGroup("django.structure.usage", 4)

  /**
   * The same GROUP instance that holds every registered event is returned here, which ties those
   * events to this collector.
   */
  override fun getGroup(): EventLogGroup = GROUP

  fun onAnyNodeExpanded(project: Project) {
    NODE_EXPANDED_EVENT.log(project)
  }

  fun onAnyNodeCollapsed(project: Project) {
    NODE_COLLAPSED_EVENT.log(project)
  }

  fun onNavigateToSources(project: Project, componentType: DjangoComponentType) {
    NODE_NAVIGATE_TO_SOURCES_EVENT.log(project, componentType)
  }

  fun onGroupTypeChanged(project: Project, groupType: DjangoStructureGroupType) {
    GROUP_TYPE_CHANGED_EVENT.log(project, groupType)
  }

  /**
   * Logs the component type and the new visibility together in one event, for example a component
   * type with false when that group is hidden.
   */
  fun onComponentGroupVisibilityChanged(project: Project, componentType: DjangoComponentType, isVisible: Boolean) {
    COMPONENT_GROUP_VISIBILITY_CHANGED_EVENT.log(project, componentType, isVisible)
  }

  fun onPromotionPopupShown(project: Project, promotionReason: DjangoStructurePromotionService.PromotionReason) {
    PROMOTION_SHOWN_EVENT.log(project, promotionReason)
  }

  /**
   * Uses the same promotion_reason field as onPromotionPopupShown, so the two event counts can be
   * compared per reason.
   */
  fun onDjangoStructureOpenedBecauseOfPromotion(project: Project, promotionReason: DjangoStructurePromotionService.PromotionReason) {
    DJANGO_STRUCTURE_OPENED_BECAUSE_OF_PROMOTION_EVENT.log(project, promotionReason)
  }

  private val NODE_EXPANDED_EVENT: EventId = GROUP.registerEvent("tree.node.expanded")
  private val NODE_COLLAPSED_EVENT: EventId = GROUP.registerEvent("tree.node.collapsed")

  /**
   * Shared by the navigate-to-sources and group-visibility events, so both report component types
   * under the one key "component_type".
   */
  private val COMPONENT_TYPE: EnumEventField<DjangoComponentType> = EventFields.Enum<DjangoComponentType>(
    "component_type")
  private val NODE_NAVIGATE_TO_SOURCES_EVENT: EventId1<DjangoComponentType> = GROUP.registerEvent(
    "tree.node.navigate.to.sources", COMPONENT_TYPE)

  private val GROUP_TYPE: EnumEventField<DjangoStructureGroupType> = EventFields.Enum<DjangoStructureGroupType>(
    "group_type")
  private val GROUP_TYPE_CHANGED_EVENT: EventId1<DjangoStructureGroupType> = GROUP.registerEvent(
    "tree.group.by.changed", GROUP_TYPE)

  /**
   * Carries the visibility value passed to onComponentGroupVisibilityChanged.
   */
  private val IS_VISIBLE: BooleanEventField = EventFields.Boolean("is_visible")
  private val COMPONENT_GROUP_VISIBILITY_CHANGED_EVENT: EventId2<DjangoComponentType, Boolean> = GROUP.registerEvent(
    "tree.group.visibility.changed", COMPONENT_TYPE, IS_VISIBLE)

  /**
   * Used by both promotion events below, which differ only in their event ids.
   */
  private val PROMOTION_REASON: EnumEventField<DjangoStructurePromotionService.PromotionReason> = EventFields.Enum<DjangoStructurePromotionService.PromotionReason>(
    "promotion_reason")

  private val PROMOTION_SHOWN_EVENT: EventId1<DjangoStructurePromotionService.PromotionReason> = GROUP.registerEvent(
    "promotion.happened", PROMOTION_REASON)

  private val DJANGO_STRUCTURE_OPENED_BECAUSE_OF_PROMOTION_EVENT: EventId1<DjangoStructurePromotionService.PromotionReason> = GROUP.registerEvent(
    "promotion.success", PROMOTION_REASON)
}
