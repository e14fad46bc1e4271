package com.intellij.ide.stats;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A logged event of a settings store, with its scope, result, text and input event; its members are reached through member ids. */
final class EventRecord {
  private final long key;
  private final SettingsStore store;
  private final EventScope scope;
  private final Result2 result;
  private final String text;
  private final FusInputEvent inputEvent;

  EventRecord(long key, SettingsStore store, EventScope scope, Result2 result, String text, FusInputEvent inputEvent) {
    this.key = key;
    this.store = store;
    this.scope = scope;
    this.result = result;
    this.text = text;
    this.inputEvent = inputEvent;
  }
}
