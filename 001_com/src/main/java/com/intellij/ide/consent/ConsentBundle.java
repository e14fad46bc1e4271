package com.intellij.ide.consent;

import java.util.MissingResourceException;

/** The consent messages; no message bundle is shipped, so every lookup raises. */
final class ConsentBundle {
  private ConsentBundle() {}

  static String message(long key, String messageKey, Object[] params) {
    throw new MissingResourceException("no consent message bundle is shipped", ConsentBundle.class.getName(), messageKey);
  }
}
