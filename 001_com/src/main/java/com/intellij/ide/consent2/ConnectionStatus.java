package com.intellij.ide.consent2;

/** The status of a remote session's connection; the panel shows one card per status. */
public enum ConnectionStatus {
  INITIAL,
  CONNECTED;

  /** The state the connection last reported; nothing records one, so there is none. */
  static String currentState() {
    return null;
  }
}
