package com.intellij.platform.split.connection.controlCenterTab

/** Which ping a widget row shows: over the connection itself, or through the UI thread; a row is labelled by its kind. */
internal enum class PingKind {
  DIRECT,
  UI;

  val description: String get() = name
}
