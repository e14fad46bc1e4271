package com.intellij.ide.consent;

/** Counts consent dialog usage events; no usage statistics are sent here, so events are dropped. */
final class ConsentUsageCollector {
  enum Event { PROXY_SETTINGS_LINK }

  static final Event PROXY_SETTINGS_LINK = Event.PROXY_SETTINGS_LINK;

  private static final ConsentUsageCollector INSTANCE = new ConsentUsageCollector();

  private ConsentUsageCollector() {}

  static ConsentUsageCollector getInstance(long key) {
    return INSTANCE;
  }

  void logEvent(long key, Event event) {
  }
}
