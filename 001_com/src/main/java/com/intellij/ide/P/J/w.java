package com.intellij.ide.P.J;

/** A match on an item's attribute by text, under a key (its members are reached only through member ids). */
public class w {
  final long key;
  final String text;

  public w(int keyHigh, short keyMid, String text, char keyLow) {
    this.key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    this.text = text;
  }
}
