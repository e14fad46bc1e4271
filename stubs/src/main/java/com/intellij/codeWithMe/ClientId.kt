// Stand-in for the host's API: the id of a session's client (the host's own id is localId).
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    @JvmStatic val localId: ClientId = ClientId("Host")

    /** The coroutine context element of the current client id (the stand-in runs everything as the host). */
    @JvmStatic fun coroutineContext(): CoroutineContext = ClientIdContextElement(localId)
  }
}

/** Carries a client id in a coroutine context. */
class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
