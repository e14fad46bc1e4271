/*
 * Lists the reasons the execution listener records when it does not show the promotion. Each value
 * must also appear in the collector's skip_reason list to be recorded as given.
 */
package com.intellij.pycharm.pro.customization.aitoolkit

object SkipReason {
  const val DONT_SHOW_AGAIN = "dont_show_again"
  const val NON_AI_PROJECT = "non_ai_project"
  const val PLUGIN_ALREADY_INSTALLED = "plugin_already_installed"
  const val MARKETING_IS_ALREADY_VISIBLE = "marketing_is_already_visible"
  const val FREE_TIER = "free_tier"
  const val EXPERIMENT_DISABLED_LANGGRAPH = "experiment_disabled_langgraph"
  const val EXPERIMENT_DISABLED_LANGCHAIN = "experiment_disabled_langchain"
  const val UNSUPPORTED_EXECUTOR = "unsupported_executor"
}
