// Stand-in for the host's API: an update pass whose cached values (action, cache key, value) can be visited.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}
