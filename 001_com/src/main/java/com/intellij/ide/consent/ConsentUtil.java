package com.intellij.ide.consent;

import java.awt.Container;

/** Asks whether to go on without consent; there is nothing to ask with, so it raises. */
final class ConsentUtil {
  private ConsentUtil() {}

  static boolean confirmProceed(int keyHigh, Container parent, short keyMiddle, char keyLow) {
    throw new IllegalStateException("no confirmation (key " + keyHigh + ")");
  }
}
