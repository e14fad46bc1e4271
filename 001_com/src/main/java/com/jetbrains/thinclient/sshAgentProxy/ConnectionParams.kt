package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** The agent to forward to; for [ForwardingType.SpecifiedKey] the key is [filePath], or else the [autodetectedKeyPath]. */
data class ConnectionParams(
  val forwardingType: ForwardingType = ForwardingType.RunningAgent,
  val filePath: String? = null,
  val autodetectedKeyPath: String? = null,
) {
  val resolvedKeyPath: String get() = filePath.nullize(true) ?: autodetectedKeyPath.orEmpty()
}
