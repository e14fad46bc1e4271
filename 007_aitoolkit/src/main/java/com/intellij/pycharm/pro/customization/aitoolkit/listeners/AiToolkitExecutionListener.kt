/*
 * Decides, each time a run or debug is scheduled, whether to show the tool window promoting the
 * helper plugin, and records statistics for each decision. The checks run in a fixed order, and
 * every failed check ends the flow with a skip reason. Import detection runs before the opt-out
 * checks, so a project's AI libraries are reported even when the promotion is never shown.
 * Campaign state is resolved in the project lifecycle service's coroutine scope, and the window
 * setup returns to the EDT.
 */
package com.intellij.pycharm.pro.customization.aitoolkit.listeners

import com.intellij.execution.ExecutionListener
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.pycharm.pro.customization.aitoolkit.AiToolkitHelperPluginCollector.marketingSkipped
import com.intellij.pycharm.pro.customization.aitoolkit.AiToolkitHelperPluginCollector.projectOfInterestDetected
import com.intellij.pycharm.pro.customization.aitoolkit.AiToolkitHelperPluginCollector.runClicked
import com.intellij.pycharm.pro.customization.aitoolkit.LibraryImport
import com.intellij.pycharm.pro.customization.aitoolkit.SkipReason
import com.intellij.pycharm.pro.customization.aitoolkit.createAiDebuggerInstallToolWindow
import com.intellij.pycharm.pro.customization.aitoolkit.services.GlobalSettingsService
import com.intellij.pycharm.pro.customization.aitoolkit.services.ProjectLifecycleService
import com.intellij.pycharm.pro.customization.aitoolkit.services.ProjectSettingsService
import com.intellij.pycharm.pro.customization.aitoolkit.services.Requirements
import com.intellij.pycharm.pro.customization.aitoolkit.utility.RunnerCommon
import com.jetbrains.python.sdk.legacy.PythonSdkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiToolkitExecutionListener : ExecutionListener {
  override fun processStartScheduled(executorId: String, env: ExecutionEnvironment) {
    val project = env.project
    val lifecycleService = project.service<ProjectLifecycleService>()
    val projectSettings: ProjectSettingsService = project.service<ProjectSettingsService>()
    val globalSettings = service<GlobalSettingsService>()
    val profile = env.runProfile

    // Overrides every other check, including free tier and unsupported executor, and logs no
    // event.
    if (globalSettings.alwaysShow) {
      createAiDebuggerInstallToolWindow(project, true)
      return
    }
    if (PythonSdkUtil.isFreeTier()) {
      marketingSkipped.log(SkipReason.FREE_TIER)
      return
    }
    // Only executors in allSupportedExecutors pass, checked together with the run profile.
    if (!RunnerCommon.isSupportedExecutor(executorId, profile, allSupportedExecutors)) {
      marketingSkipped.log(project, SkipReason.UNSUPPORTED_EXECUTOR)
      return
    }
    // Both lookups scan the whole import index, and they run before any opt-out check.
    val hasLangGraphImports = hasImportsOfInterestInIndex(project, Requirements.importsOfInterestLangGraph)
    val hasLangChainImports = hasImportsOfInterestInIndex(project, Requirements.importsOfInterestLangChain)
    val hasAnyImportsOfInterest = hasLangGraphImports || hasLangChainImports
    // Detection is logged once per project: the flag set here blocks later runs, and projects
    // already marked as AI projects never log it.
    if (!projectSettings.isAiProject && !projectSettings.importsOfInterestPresent && hasAnyImportsOfInterest) {
      projectSettings.importsOfInterestPresent = true
      if (hasLangGraphImports) {
        projectOfInterestDetected.log(project, LibraryImport.LANGGRAPH)
      }
      if (hasLangChainImports) {
        projectOfInterestDetected.log(project, LibraryImport.LANGCHAIN)
      }
    }
    if (globalSettings.dontShowAgain) {
      marketingSkipped.log(project, SkipReason.DONT_SHOW_AGAIN)
      return
    }
    // Finding imports does not by itself pass this check; only the isAiProject setting opens the
    // promotion.
    if (!projectSettings.isAiProject) {
      marketingSkipped.log(project, SkipReason.NON_AI_PROJECT)
      return
    }
    if (isPluginInstalled()) {
      marketingSkipped.log(project, SkipReason.PLUGIN_ALREADY_INSTALLED)
      return
    }
    if (isToolWindowShown(project)) {
      marketingSkipped.log(project, SkipReason.MARKETING_IS_ALREADY_VISIBLE)
      return
    }

    // Campaign state is resolved asynchronously; the tool window is set up on the EDT only for an active campaign.
    lifecycleService.coroutineScope.launch {
      // A library counts only when its campaign is active and the project imports it. For example,
      // LangGraph imports with only the LangChain campaign active make both values false.
      val isLangGraphMarketingActive =
        globalSettings.isLangGraphCampaignActive() && hasLangGraphImports
      val isLangChainMarketingActive =
        globalSettings.isLangChainCampaignActive() && hasLangChainImports
      val isMarketingActive = isLangGraphMarketingActive || isLangChainMarketingActive
      // Reached only after every synchronous check passed, so runs that were skipped earlier never
      // log this event.
      runClicked.log(project, isMarketingActive)

      // One skip event is logged for each imported library. With both libraries imported and no
      // active campaign, two events are logged.
      if (!isMarketingActive) {
        if (hasLangGraphImports) {
          marketingSkipped.log(SkipReason.EXPERIMENT_DISABLED_LANGGRAPH)
        }
        if (hasLangChainImports) {
          marketingSkipped.log(SkipReason.EXPERIMENT_DISABLED_LANGCHAIN)
        }
        return@launch
      }

      // The tool window setup must run on the EDT, while the campaign checks above run in the
      // service's scope.
      withContext(Dispatchers.EDT) {
        setUpExperimentOnEdt(projectSettings, project)
      }
    }
  }

  /**
   * Counts the plugin as installed when the plugin manager knows it, whether or not it is enabled.
   */
  private fun isPluginInstalled(): Boolean = PluginManagerCore.findPlugin(Requirements.pluginId) != null

  companion object {
    /**
     * Only the default Run and Debug executors count as supported.
     */
    private val allSupportedExecutors = setOf(DefaultRunExecutor.EXECUTOR_ID, DefaultDebugExecutor.EXECUTOR_ID)
  }
}
