package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * Whether SSH agent forwarding is on (off until enabled), the user's last answer in the authorization dialog, and the agent the
 * user allowed for the rest of the session ([currentSessionParams], used as [connectionParams] without asking again).
 */
class SshAgentForwardingSettings {
  @Volatile
  var forwardingEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).settingsChanged()
    }

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  @Volatile
  var currentSessionParams: ConnectionParams? = null

  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings =
      ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)
      ?: error("service ${SshAgentForwardingSettings::class.java.name} is not registered")
  }
}
