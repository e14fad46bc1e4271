package com.intellij.ide.remote;

/** A check of a licence value against an id, with its key; its members are reached through member ids. */
final class KeyScope {
  private final long key;
  private final String id;

  KeyScope(int keyHigh, short keyMiddle, char keyLow, String id) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.id = id;
  }
}
