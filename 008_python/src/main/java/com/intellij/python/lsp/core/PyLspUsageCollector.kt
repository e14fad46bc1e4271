/*
 * Defines the python.lsp.tool.settings event group with a single event, configuration.changed. The
 * event carries eight fields: seven booleans and the executable discovery mode.
 * logConfigurationChanged pairs each argument with its field and logs all of them against the
 * project as one event.
 */
package com.intellij.python.lsp.core

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import com.jetbrains.python.externaltools.configuration.ExecutableDiscoveryMode

/**
 * Records the settings of a language-server Python tool each time its settings page is applied.
 */
object PyLspUsageCollector : CounterUsagesCollector() {
  /**
   * Every event logged here is filed under this group id and version 1; getGroup hands this same
   * object to the statistics framework.
   */
  private val GROUP = EventLogGroup("python.lsp.tool.settings", 1)

  private val ENABLED = EventFields.Boolean("enabled")
  private val INSPECTIONS = EventFields.Boolean("inspections")
  private val COMPLETIONS = EventFields.Boolean("completions")
  private val INLAY_HINTS = EventFields.Boolean("inlay_hints")
  private val FORMATTING = EventFields.Boolean("formatting")
  private val SORT_IMPORTS = EventFields.Boolean("sort_imports")
  /**
   * Logged as an enum constant, so only ExecutableDiscoveryMode values fit this field.
   */
  private val DISCOVERY_MODE = EventFields.Enum<ExecutableDiscoveryMode>("executable_discovery_mode")
  /**
   * RuffConfigurableTest shows this field is true when the tool's SDK name is "Project Default"
   * and false otherwise.
   */
  private val PROJECT_DEFAULT_SDK = EventFields.Boolean("project_default_sdk")

  /**
   * Registering all eight fields here fixes the set that logConfigurationChanged sends with this
   * event.
   */
  private val CONFIGURATION_CHANGED: VarargEventId = GROUP.registerVarargEvent(
    "configuration.changed", ENABLED, INSPECTIONS, COMPLETIONS, INLAY_HINTS, FORMATTING, SORT_IMPORTS, DISCOVERY_MODE,
    PROJECT_DEFAULT_SDK)

  override fun getGroup(): EventLogGroup = GROUP

  fun logConfigurationChanged(project: Project, enabled: Boolean, inspections: Boolean, completions: Boolean, inlayHints: Boolean,
                              formatting: Boolean, sortImports: Boolean, executableDiscoveryMode: ExecutableDiscoveryMode,
                              projectDefaultSdk: Boolean) {
    CONFIGURATION_CHANGED.log(project, ENABLED with enabled, INSPECTIONS with inspections, COMPLETIONS with completions,
                              INLAY_HINTS with inlayHints, FORMATTING with formatting, SORT_IMPORTS with sortImports,
                              DISCOVERY_MODE with executableDiscoveryMode, PROJECT_DEFAULT_SDK with projectDefaultSdk)
  }
}
