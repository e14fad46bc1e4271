package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** A remote-control session with an unattended host. */
class RemoteControlSession {
  /** Asks the host to disconnect the user. */
  val kickUser: Signal<RdUserId> = Signal()
}
