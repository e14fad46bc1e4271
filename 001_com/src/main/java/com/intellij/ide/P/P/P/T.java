package com.intellij.ide.P.P.P;

/** The flow flags the entries check: present on the normal path. */
final class T {
  private static final int[] FLAGS = new int[0];

  private T() {}

  static int[] P() {
    return FLAGS;
  }
}
