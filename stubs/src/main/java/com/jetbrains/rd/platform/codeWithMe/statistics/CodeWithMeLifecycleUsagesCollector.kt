// Stand-in for the host's API: usage statistics of guest sessions, written to the log as the other collectors do.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId

class CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestsCount: Int, permissions: Any, transport: Any, isRemoteDevHost: Boolean) {
      println("usage-log: cwm.lifecycle/guest.connected {session=$sessionId, client=$clientId, guests=$guestsCount, permissions=$permissions, transport=$transport, remote_dev_host=$isRemoteDevHost}")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestsCount: Int, durationMinutes: Int) {
      println("usage-log: cwm.lifecycle/guest.disconnected {session=$sessionId, client=$clientId, guests=$guestsCount, duration_minutes=$durationMinutes}")
    }

    fun onConnectionFailed(protocol: String, pingDirect: Int, pingUiThread: Int) {
      println("usage-log: cwm.lifecycle/connection.failed {protocol=$protocol, ping_direct=$pingDirect, ping_ui=$pingUiThread}")
    }

    fun onReconnectionSucceeded(isReconnection: Boolean, succeeded: Boolean, protocol: String, pingDirect: Int, pingUiThread: Int, durationMs: Long, transport: String, flowType: String?) {
      println("usage-log: cwm.lifecycle/reconnection.succeeded {reconnection=$isReconnection, succeeded=$succeeded, protocol=$protocol, ping_direct=$pingDirect, ping_ui=$pingUiThread, duration_ms=$durationMs, transport=$transport, flow=$flowType}")
    }

    fun onReconnectionFailed(isReconnection: Boolean, failed: Boolean, protocol: String, pingDirect: Int, pingUiThread: Int) {
      println("usage-log: cwm.lifecycle/reconnection.failed {reconnection=$isReconnection, failed=$failed, protocol=$protocol, ping_direct=$pingDirect, ping_ui=$pingUiThread}")
    }
  }
}
