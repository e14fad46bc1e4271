// Stand-in for the host's API: listener told about run/debug launches (a project listener on the execution topic).
package com.intellij.execution

import com.intellij.execution.runners.ExecutionEnvironment

interface ExecutionListener {
  fun processStartScheduled(executorId: String, env: ExecutionEnvironment) {}
}
