package com.intellij.ide.consent;

/** The consent button texts of a service host; no texts are shipped, so it raises. */
final class ConsentTexts {
  private ConsentTexts() {}

  static String okButtonText(long key, ServiceHost host) {
    throw new IllegalStateException("no consent texts (key " + key + ")");
  }
}
