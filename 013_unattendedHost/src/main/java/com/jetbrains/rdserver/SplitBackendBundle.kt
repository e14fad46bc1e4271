package com.jetbrains.rdserver

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls

/** Messages of the split-mode backend, from messages/SplitBackendBundle.properties; params fill the placeholders in order. */
object SplitBackendBundle {
  private val bundle = DynamicBundle(SplitBackendBundle::class.java, "messages.SplitBackendBundle")

  @Nls
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
