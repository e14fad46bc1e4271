package com.intellij.ide.stats;

/** Holds the marker the settings store checks before it logs (none at start). */
final class EventConfig {
  private static volatile String marker;

  private EventConfig() {}

  static String getMarker() {
    return marker;
  }

  static void setMarker(String value) {
    marker = value;
  }
}
