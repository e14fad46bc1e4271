// Stand-in for the host's API: how the application was started.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  /** True when the application runs an integration test (system property `idea.is.integration.test=true`). */
  @JvmStatic
  fun isInIntegrationTest(): Boolean = System.getProperty("idea.is.integration.test").toBoolean()
}
