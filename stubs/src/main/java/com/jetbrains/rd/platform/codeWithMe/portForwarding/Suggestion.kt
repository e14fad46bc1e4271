// Stand-in for the host's API: a suggestion to forward a port, and the data keys of port forwarding.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey
import java.util.UUID

/** A port the backend suggests forwarding to a client. */
data class Suggestion(val id: UUID, val suggestedHostPort: Int)

object PortForwardingDataKeys {
  @JvmField val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwardingSuggestion")
}
