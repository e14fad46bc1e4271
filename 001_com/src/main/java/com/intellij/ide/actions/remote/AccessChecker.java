package com.intellij.ide.actions.remote;

/** The flow flags the remote-session panels check: present on the normal path. */
final class AccessChecker {
  private static final int[] FLAGS = new int[0];

  private AccessChecker() {}

  static int[] check() {
    return FLAGS;
  }

  static int[] flags() {
    return FLAGS;
  }
}
