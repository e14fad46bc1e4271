package com.intellij.ide.actions.remote;

/** The flow flags the session controller checks: present on the normal path. */
final class ControlState {
  private static final int[] FLAGS = new int[0];

  private ControlState() {}

  static int[] current() {
    return FLAGS;
  }
}
