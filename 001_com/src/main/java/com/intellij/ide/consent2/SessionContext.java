package com.intellij.ide.consent2;

/** A state of a consent model; its values are reached through member ids. Its flow token is present on the normal path. */
public class SessionContext {
  static String stateToken() {
    return "";
  }
}
