// Stand-in for the host's API: the id of a session's client (the host's own id is localId).
package com.intellij.codeWithMe

import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    @JvmStatic val localId: ClientId = ClientId("Host")

    private val currentId = ThreadLocal<ClientId>()

    /** The client the current code runs on behalf of (the host's own id outside withClientId). */
    @JvmStatic val current: ClientId get() = currentId.get() ?: localId

    /** Runs [action] on behalf of the client, then restores the client it ran for before. */
    @JvmStatic
    fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    /** The client the current code runs for (the host's own id outside withClientId). */
    @JvmStatic val currentOrNull: ClientId? get() = current

    /** The coroutine context element of the current client id. */
    @JvmStatic fun coroutineContext(): CoroutineContext = ClientIdContextElement(current)
  }
}

