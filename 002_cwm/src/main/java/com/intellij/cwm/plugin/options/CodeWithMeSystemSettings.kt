package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** Application-wide Code With Me settings: the lobby server in use. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerUrl(DEFAULT_LOBBY_URL, isEditable = true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  /** Keeps [url] as the user's lobby server; the public configuration then uses it. */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyServerUrl(url.toString(), isEditable = true))
  }

  companion object {
    /** The lobby address used until the user sets one; the code does not carry the public one, so it is local. */
    const val DEFAULT_LOBBY_URL: String = "http://127.0.0.1/"
  }
}
