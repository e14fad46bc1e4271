package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when the SSH agent forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun settingsChanged()

  companion object {
    val TOPIC: Topic<SshAgentForwardingSettingsListener> =
      Topic(SshAgentForwardingSettingsListener::class.java.name, SshAgentForwardingSettingsListener::class.java)
  }
}
