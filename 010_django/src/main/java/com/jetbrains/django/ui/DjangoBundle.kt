/*
 * Looks up Django UI strings in messages.DjangoBundle and fills in the given params.
 */
package com.jetbrains.django.ui

import com.intellij.DynamicBundle

object DjangoBundle : DynamicBundle(DjangoBundle::class.java, "messages.DjangoBundle") {
  @JvmStatic fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
