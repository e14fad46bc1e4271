package com.intellij.platform.split.connection.A

/** The connection state after the other side reported an error: [message]. */
class c(private val message: String) : h {
  fun P(): String = message

  override fun toString(): String = message
}
