// Stand-in for the host's API: the IDE's message bundle (messages/IdeBundle.properties).
package com.intellij.ide

import com.intellij.DynamicBundle

object IdeBundle : DynamicBundle(IdeBundle::class.java, "messages.IdeBundle") {
  @JvmStatic fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
