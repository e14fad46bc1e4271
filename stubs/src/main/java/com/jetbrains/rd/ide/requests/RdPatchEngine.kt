// Stand-in for the host's API: collects patch steps into named sessions.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchItem

open class RdPatchEngine {
  /** The steps of the open session. */
  class ChangeScope {
    val changes: MutableList<RdPatchItem> = ArrayList()
    fun pushChange(step: RdPatchItem) {
      changes.add(step)
    }
  }

  /** The name of the open session, if one is open. */
  @Volatile var currentSession: String? = null
    private set
  private var scope = ChangeScope()

  fun startSession(name: String) {
    currentSession = name
    scope = ChangeScope()
  }

  fun getCurrentChangeScope(): ChangeScope = scope

  /** Ends the open session; its steps are handed to [onSessionClosed]. */
  fun closeCurrentSession(name: String) {
    val steps = scope.changes.toList()
    currentSession = null
    scope = ChangeScope()
    onSessionClosed(name, steps)
  }

  protected open fun onSessionClosed(name: String, steps: List<RdPatchItem>) {}
}
