package com.intellij.ide.remote;

/** The flow flags {@link ClientSession} checks: on the normal path the next flag is clear and the alternative flag set. */
final class Defs {
  private Defs() {}

  static int nextFlag() {
    return 0;
  }

  static int altFlag() {
    return 1;
  }
}
