// Stand-in for the host's API: which kind of IDE runs (here always the full IDE, not a thin client).
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun isJetBrainsClient(): Boolean = false
}
