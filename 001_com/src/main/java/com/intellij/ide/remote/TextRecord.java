package com.intellij.ide.remote;

import java.util.Date;

/** A request for the text of a consent action in a context, with the action's date; its members are reached through member ids. */
public final class TextRecord {
  private final long key;
  private final String contextName;
  private final Date actionDate;

  public TextRecord(int keyHigh, String contextName, Date actionDate, short keyMiddle, char keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.contextName = contextName;
    this.actionDate = actionDate;
  }
}
