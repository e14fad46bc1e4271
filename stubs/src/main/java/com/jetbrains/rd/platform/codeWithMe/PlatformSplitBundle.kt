// Stand-in for the host's API: the split-mode platform's message bundle (messages/PlatformSplitBundle.properties).
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

object PlatformSplitBundle : DynamicBundle(PlatformSplitBundle::class.java, "messages.PlatformSplitBundle") {
  @JvmStatic fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
