package com.intellij.ide.consent2;

/** The status of a remote session's connection; its members are reached through member ids. */
public interface ConnectionStatus {
  /** The state the connection last reported; nothing records one, so there is none. */
  static String currentState() {
    return null;
  }
}
