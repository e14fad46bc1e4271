package com.intellij.pycharm.pro.customization.aitoolkit.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.util.registry.Registry
import com.intellij.pycharm.pro.customization.aitoolkit.AiToolkitHelperPluginCollector
import com.intellij.pycharm.pro.customization.aitoolkit.SkipReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URI

/**
 * This class is responsible for storing configuration and state related to the AI Toolkit tool window.
 * It can be used to manage settings like whether the tool window should always be shown in the panels.
 */
@Service(Service.Level.APP)
class GlobalSettingsService {
  /**
   * Backed by a Registry key, so reads and writes go through the registry value.
   */
  var dontShowAgain: Boolean
    get() = Registry.`is`(DONT_SHOW_AGAIN)
    set(value) {
      Registry.get(DONT_SHOW_AGAIN).setValue(value)
    }

  var alwaysShow: Boolean
    get() = Registry.`is`(ALWAYS_SHOW)
    set(value) {
      Registry.get(ALWAYS_SHOW).setValue(value)
    }

  /**
   * Determines if the LangGraph campaign is active by checking whether its flag URL answers a HEAD request with 200.
   */
  suspend fun isLangGraphCampaignActive(): Boolean {
    // The network check runs on the IO dispatcher, never on the caller's thread.
    return withContext(Dispatchers.IO) {
      // The status of the campaign is tested with a HEAD request.
      val isAvailableWithHint = isFlagSet(IS_ACTIVE_S3_URL)
      // The skip is logged only when the flag is not set.
      if (!isAvailableWithHint) {
        AiToolkitHelperPluginCollector.marketingSkipped.log(SkipReason.EXPERIMENT_DISABLED_LANGGRAPH)
        return@withContext false
      }
      true
    }
  }

  /**
   * Determines if the LangChain campaign is active by checking whether its flag URL answers a HEAD request with 200.
   */
  suspend fun isLangChainCampaignActive(): Boolean {
    return withContext(Dispatchers.IO) {
      // The status of the campaign is tested with a HEAD request.
      val isAvailableWithHint = isFlagSet(IS_LANGCHAIN_ACTIVE_S3_URL)
      if (!isAvailableWithHint) {
        AiToolkitHelperPluginCollector.marketingSkipped.log(SkipReason.EXPERIMENT_DISABLED_LANGCHAIN)
        return@withContext false
      }
      true
    }
  }

  /**
   * True only for a 200 answer to HEAD; any exception during the request, including a timeout,
   * yields false.
   */
  suspend fun isFlagSet(uri: URI): Boolean {
    return withContext(Dispatchers.IO) {
      val url = uri.toURL()
      val connection = url.openConnection() as HttpURLConnection
      try {
        // Connect and read time out separately, so one check can take about 6000 ms.
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        connection.requestMethod = "HEAD"
        connection.responseCode == 200
      }
      catch (_: Exception) {
        false
      }
      finally {
        // Runs after both success and failure, so no connection is left open.
        connection.disconnect()
      }
    }
  }

  companion object {
    private const val DONT_SHOW_AGAIN = "aitoolkit.toolWindow.dontShowAgain"
    private const val ALWAYS_SHOW = "aitoolkit.toolWindow.alwaysShow"
    private val IS_ACTIVE_S3_URL = URI("https://flags.example/aitoolkit/helper/is-active-252")
    private val IS_LANGCHAIN_ACTIVE_S3_URL = URI("https://flags.example/aitoolkit/helper/is-langchain-active")

    private const val TIMEOUT_MS = 3000
  }
}
