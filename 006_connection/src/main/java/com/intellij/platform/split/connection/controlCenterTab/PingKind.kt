package com.intellij.platform.split.connection.controlCenterTab

/** Which ping a widget row shows: over the connection itself, or through the UI thread. */
internal enum class PingKind(val description: String) {
  DIRECT("Direct"),
  UI("UI"),
}
