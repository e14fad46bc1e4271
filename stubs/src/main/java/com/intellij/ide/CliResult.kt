// Stand-in for the host's API: the result of a command line handed to a running application.
package com.intellij.ide

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField val OK = CliResult(0, null)
  }
}

/** Handles a command line: runs the starter its first argument names, as the launcher does. */
object CommandLineProcessor {
  class Result(val future: Deferred<CliResult>)

  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): Result {
    val future = CompletableDeferred<CliResult>()
    val starter = args.firstOrNull()?.let { com.intellij.openapi.application.ApplicationStarter.findStarter(it) }
    if (starter == null) future.complete(CliResult(1, "no starter for $args in $currentDirectory"))
    else try { starter.main(args); future.complete(CliResult.OK) } catch (t: Throwable) { future.completeExceptionally(t) }
    return Result(future)
  }
}
