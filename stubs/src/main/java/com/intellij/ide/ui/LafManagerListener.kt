// Stand-in for the host's API: told when the look and feel changes.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  fun lookAndFeelChanged()

  companion object {
    @JvmField val TOPIC: Topic<LafManagerListener> = Topic("look and feel changed", LafManagerListener::class.java)
  }
}
