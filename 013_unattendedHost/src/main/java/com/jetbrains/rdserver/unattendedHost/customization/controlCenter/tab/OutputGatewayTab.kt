package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import java.nio.file.Files
import java.nio.file.Path

/** The control-center tab that shows the host's output log, read from [logFile]. */
class OutputGatewayTab(private val logFile: Path) {
  /** The log's current text, empty while the file is missing. */
  val logs: String
    get() = if (Files.exists(logFile)) Files.readString(logFile) else ""
}
