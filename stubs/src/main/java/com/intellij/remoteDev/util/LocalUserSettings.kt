// Stand-in for the host's API: the local user's settings for remote sessions.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile private var userName: String? = null

  fun setUserName(name: String) { userName = name }
}
