package com.intellij.ide.consent;

/** Prepares a confirmation panel before its dialog shows; there is no entry table to lay out from, so it raises. */
final class ConsentUiUtil {
  private ConsentUiUtil() {}

  static void prepareToShow(long key, ConfirmationPanel panel) {
    throw new IllegalStateException("no entry table: panel (key " + key + ") cannot be prepared");
  }
}
