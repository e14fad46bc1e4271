package com.intellij.pycharm.pro.customization.aitoolkit.utility

import com.intellij.execution.configurations.RunProfile

object RunnerCommon {
  /**
   * True when the launch goes through one of the supported executors (run or debug).
   */
  fun isSupportedExecutor(executorId: String, profile: RunProfile, supportedExecutors: Set<String>): Boolean =
    executorId in supportedExecutors
}
