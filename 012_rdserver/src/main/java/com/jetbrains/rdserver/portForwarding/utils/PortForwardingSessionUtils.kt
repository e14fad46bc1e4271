package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The port-forwarding suggestions of the current session, by id. */
object PortForwardingSessionUtils {
  private val suggestions = ConcurrentHashMap<UUID, Suggestion>()

  fun getSessionsMap(): MutableMap<UUID, Suggestion> = suggestions
}
