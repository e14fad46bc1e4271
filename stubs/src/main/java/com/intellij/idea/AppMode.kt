// Stand-in for the host's API: the mode the application was started in.
package com.intellij.idea

object AppMode {
  /** True when the application runs as a remote development host (system property `remote.dev.host=true`). */
  @JvmStatic
  fun isRemoteDevHost(): Boolean = System.getProperty("remote.dev.host").toBoolean()
}
