package com.jetbrains.rdserver.unattendedHost

/** Handles the requests a controlling client sends to the host. */
object UnattendedHostRemoteControlHandler {
  /** The flags that remote-control requests set on the host's control flow; no request sets one in this build. */
  fun controlFlowFlags(): Int = 0
}
