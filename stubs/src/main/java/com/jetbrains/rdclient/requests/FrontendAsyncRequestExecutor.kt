// Stand-in for the host's API: queues a frontend session's requests to the backend; -1 while none was queued.
package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendSession
import java.util.WeakHashMap

class FrontendAsyncRequestExecutor private constructor() {
  @Volatile var lastQueuedRequest: Long = -1L
    private set

  companion object {
    private val executors = WeakHashMap<FrontendSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendSession): FrontendAsyncRequestExecutor =
      synchronized(executors) { executors.getOrPut(session) { FrontendAsyncRequestExecutor() } }
  }
}
