package com.intellij.ide.remote;

/**
 * The flow flags the remote classes check. On the normal path (the one on which the licence checks and the
 * error messages are complete) the primary, secondary, guard and value flags are set and the control and state
 * flags are clear.
 */
final class FlagSource {
  private FlagSource() {}

  static int primaryFlag() {
    return 1;
  }

  static int secondaryFlag() {
    return 1;
  }

  static int controlFlag() {
    return 0;
  }

  static int guardFlag() {
    return 1;
  }

  static int state() {
    return 0;
  }

  static int value() {
    return 1;
  }
}
