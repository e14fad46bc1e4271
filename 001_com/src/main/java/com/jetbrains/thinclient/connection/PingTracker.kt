package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.MutableStateFlow

/** The session's last ping times in milliseconds: straight over the wire and through the UI thread. */
class PingTracker {
  val pingDirect = MutableStateFlow(0L)
  val pingUiThread = MutableStateFlow(0L)
}
