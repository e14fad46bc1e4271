// Stand-in for the host's API: the id of a session's client (the host's own id is localId).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    @JvmStatic val localId: ClientId = ClientId("Host")
  }
}
