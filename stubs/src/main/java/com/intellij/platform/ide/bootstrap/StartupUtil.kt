// Stand-in for the host's API: start-up state; completed by whoever finishes the first start (nothing does here).
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField
  val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred()
}
