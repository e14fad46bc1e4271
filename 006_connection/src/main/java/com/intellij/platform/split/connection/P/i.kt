package com.intellij.platform.split.connection.P

import com.jetbrains.thinclient.connection.ConnectionParameters

/** The transport of a session's connection parameters. */
object i {
  fun P(parameters: ConnectionParameters): String = parameters.transportType.name
}
