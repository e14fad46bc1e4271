package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** Messages of the split-mode backend (messages/SplitBackendBundle.properties). */
object SplitBackendBundle : DynamicBundle(SplitBackendBundle::class.java, "messages.SplitBackendBundle") {
  @JvmStatic fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
