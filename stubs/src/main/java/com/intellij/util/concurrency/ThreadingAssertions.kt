// Stand-in for the host's API: assertions about the thread code runs on (the stand-in runs EDT work where it is called).
package com.intellij.util.concurrency

import com.intellij.openapi.application.ApplicationManager

object ThreadingAssertions {
  @JvmStatic fun assertEventDispatchThread() {
    check(ApplicationManager.getApplication().isDispatchThread()) { "access is allowed from the event dispatch thread only" }
  }
}
