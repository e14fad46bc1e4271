/*
 * Looks up localized messages by key in the messages.PlatformFrontendSplitBundle bundle,
 * substituting params.
 */
package com.jetbrains.thinclient

import com.intellij.DynamicBundle

object PlatformFrontendSplitBundle : DynamicBundle(PlatformFrontendSplitBundle::class.java, "messages.PlatformFrontendSplitBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
