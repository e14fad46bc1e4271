package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls

/** Messages of the unattended host, from messages/CodeWithMeUnattendedHostBundle.properties; params fill the placeholders in order. */
object CodeWithMeUnattendedHostBundle {
  private val bundle = DynamicBundle(CodeWithMeUnattendedHostBundle::class.java, "messages.CodeWithMeUnattendedHostBundle")

  @Nls
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
