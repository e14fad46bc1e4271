package com.intellij.ide.actions.remote;

/**
 * The key of one value that a remote-session bridge keeps and tells its subscribers about. The class also holds the
 * flow flags the remote-session classes check: present on the normal path.
 */
final class AccessChecker<T> {
  private static final int[] FLAGS = new int[0];

  static int[] check() {
    return FLAGS;
  }

  static int[] flags() {
    return FLAGS;
  }
}
