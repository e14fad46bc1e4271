package com.jetbrains.thinclient.connection.state

import com.intellij.platform.split.connection.A.N
import com.intellij.platform.split.connection.A.a
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** Moves the application's connection state ([ConnectionStates.getStates]) by kind. */
class ConnectionStateMachine internal constructor(private val states: N) {
  /** Sets the state of [kind]; a new attempt starts over from connecting, even after the connection ended. */
  fun transitionTo(kind: ConnectionStateKind) {
    when (kind) {
      ConnectionStateKind.Connecting -> states.set(a.J)
    }
  }
}

