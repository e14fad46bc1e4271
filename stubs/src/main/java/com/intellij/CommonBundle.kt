// Stand-in for the host's API: the platform's common messages (messages/CommonBundle.properties) and button texts.
package com.intellij

object CommonBundle {
  private val bundle = DynamicBundle(CommonBundle::class.java, "messages.CommonBundle")

  @JvmStatic
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)

  @JvmStatic fun getCancelButtonText(): String = "Cancel"
}
