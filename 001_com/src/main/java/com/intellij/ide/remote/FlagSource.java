package com.intellij.ide.remote;

/**
 * The flow flags the remote classes check. On the normal path the primary, control and state flags are clear and
 * the secondary, guard and value flags are set.
 */
final class FlagSource {
  private FlagSource() {}

  static int primaryFlag() {
    return 0;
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
