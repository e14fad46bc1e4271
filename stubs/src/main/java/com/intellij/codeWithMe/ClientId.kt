// Stand-in for the host's API: the id of a session's client (the host's own id is localId).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    @JvmStatic val localId: ClientId = ClientId("Host")

    /** The client the current code runs for; the stand-in runs everything as the host's own client. */
    @JvmStatic val currentOrNull: ClientId? get() = localId
  }
}
