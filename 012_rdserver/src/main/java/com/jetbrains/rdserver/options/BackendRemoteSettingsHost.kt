package com.jetbrains.rdserver.options

/** The backend's host of the settings dialog shown to a remote client. */
object BackendRemoteSettingsHost {
  /** Client property of the root pane of a window that hosts the settings for a client. */
  @JvmField val SETTINGS_HOST_WINDOW_KEY: Any = "BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW"
}
