package com.intellij.ide.remote;

import com.intellij.ide.licensing.DetailedException;

/** Licence data that fails its checks, with the key of the failed check. */
public class PageException extends DetailedException {
  private final long key;

  public PageException(String message, int keyHigh, short keyMiddle, char keyLow) {
    super(message);
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
  }
}
