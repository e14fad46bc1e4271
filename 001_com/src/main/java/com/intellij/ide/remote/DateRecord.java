package com.intellij.ide.remote;

/** A request for the date of a consent action in a context; its members are reached through member ids. */
public final class DateRecord {
  private final long key;
  private final String contextName;

  public DateRecord(int keyHigh, short keyMiddle, String contextName, char keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.contextName = contextName;
  }
}
