// Stand-in for the host's API: the split-mode platform's message bundle (messages/PlatformSplitBundle.properties).
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

object PlatformSplitBundle {
  private val bundle = DynamicBundle(PlatformSplitBundle::class.java, "messages.PlatformSplitBundle")

  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
