package com.intellij.ide.stats;

/** Where a settings store's events go; its members are reached through member ids. */
final class EventSink {
  private final SettingsStore store;
  private final long key;

  EventSink(SettingsStore store, long key) {
    this.store = store;
    this.key = key;
  }
}
