// Stand-in for the host's API: how the frontend process was started.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  /** True when this frontend controls a remote host (system property `frontend.controller=true`). */
  @JvmStatic
  fun isController(): Boolean = System.getProperty("frontend.controller").toBoolean()
}
