package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionSession

/** Starts a link's connection. */
object ConnectionStarter {
  /**
   * The session for [arguments]' user at its link. The callers also take a closed connection, an error or a version mismatch
   * (`session.ConnectionClosedEvent`, `ErrorEvent`, `VersionMismatchEvent`) as the outcome; nothing here produces those.
   */
  suspend fun connect(arguments: ConnectionFlowArguments): Any = ConnectionSession(arguments.userName, arguments.uri)
}
