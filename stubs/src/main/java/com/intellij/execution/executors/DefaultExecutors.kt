// Stand-in for the host's API: the ids of the Run and Debug executors.
package com.intellij.execution.executors

object DefaultRunExecutor {
  const val EXECUTOR_ID = "Run"
}

object DefaultDebugExecutor {
  const val EXECUTOR_ID = "Debug"
}
