package com.intellij.cwm.plugin.options

/** The address of a lobby server and whether the user may change it. */
data class LobbyServerUrl(val serverURL: String, val isEditable: Boolean)

/** Which lobby server sessions go through. */
sealed class LobbyServerConfiguration {
  /** The configuration has not been read yet. */
  object Loading : LobbyServerConfiguration()

  /** Lobby servers are switched off. */
  object Disabled : LobbyServerConfiguration()

  /** A lobby server managed by an organisation. */
  class Enterprise : LobbyServerConfiguration()

  /** A public lobby server at [url]. */
  class Public(val url: LobbyServerUrl) : LobbyServerConfiguration()
}
