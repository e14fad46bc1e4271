package com.jetbrains.codec;

/** Walks the parts of a dotted name for {@link SerializedString}; its members are reached through member ids. */
class StringCursor {
  private final long key;
  private final String text;

  StringCursor(long key, String text) {
    this.key = key;
    this.text = text;
  }
}
