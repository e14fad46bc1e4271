// Stand-in for the host's API: what a started run gives back (its process and its console).
package com.intellij.execution

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ExecutionConsole

interface ExecutionResult {
  val processHandler: ProcessHandler
  val executionConsole: ExecutionConsole
}
