/*
 * Defines the usage-statistics event group for the helper plugin and the events other code logs
 * through it. These events cover AI-library detection, run clicks, tool window button clicks,
 * plugin installation and skipped promotion. Every event is registered on the same group. The two
 * string fields are limited to the values listed from LibraryImport and SkipReason.
 */
package com.intellij.pycharm.pro.customization.aitoolkit

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object AiToolkitHelperPluginCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP

  /**
   * Declared before the fields and events below because object properties initialize in
   * declaration order, and each registerEvent call needs this group to exist.
   */
  private val GROUP = EventLogGroup(
    id = "aitoolkit.helperPlugin",
    version = 3,
    recorder = "FUS",
    description = "FUS collector for AI Toolkit Helper Plugin. The plugin is used to promote AI Toolkit inside PyCharm and perform traction experiments"
  )

  /**
   * A new LibraryImport constant must also be added to this list, or its value will not be
   * accepted by the field.
   */
  private val LIBRARY_IMPORT = EventFields.String("library_import", listOf(LibraryImport.LANGGRAPH, LibraryImport.LANGCHAIN))
  /**
   * Must stay in step with SkipReason, since each skip event's reason is checked against this
   * list.
   */
  private val SKIP_REASON = EventFields.String("skip_reason", listOf(
    SkipReason.DONT_SHOW_AGAIN,
    SkipReason.NON_AI_PROJECT,
    SkipReason.PLUGIN_ALREADY_INSTALLED,
    SkipReason.MARKETING_IS_ALREADY_VISIBLE,
    SkipReason.FREE_TIER,
    SkipReason.EXPERIMENT_DISABLED_LANGGRAPH,
    SkipReason.EXPERIMENT_DISABLED_LANGCHAIN,
    SkipReason.UNSUPPORTED_EXECUTOR
  ))
  private val EXPERIMENT_ENABLED_FIELD = EventFields.Boolean("experiment_enabled")

  /**
   * Takes one library name per call, so a project importing both libraries produces two events.
   */
  val projectOfInterestDetected: EventId1<String> = GROUP.registerEvent(
    "project.ai.detected",
    LIBRARY_IMPORT,
    "An AI Project was found"
  )

  /**
   * The Boolean records whether an active campaign matched the project's imports at the time of
   * the run.
   */
  val runClicked: EventId1<Boolean> = GROUP.registerEvent(
    "project.run",
    EXPERIMENT_ENABLED_FIELD,
    "The user clicked the run button"
  )

  val installButtonClicked: EventId = GROUP.registerEvent(
    "toolwindow.install.button.clicked",
    "The user clicked the install button"
  )

  val noThanksButtonClicked: EventId = GROUP.registerEvent(
    "toolwindow.noThanks.button.clicked",
    "The user clicked 'No thanks' button"
  )

  val pluginInstalled: EventId = GROUP.registerEvent(
    "plugin.installed",
    "The plugin was installed"
  )

  val marketingSkipped: EventId1<String> = GROUP.registerEvent(
    "marketing.skipped",
    SKIP_REASON,
    "The marketing was skipped because of the reason"
  )
}
