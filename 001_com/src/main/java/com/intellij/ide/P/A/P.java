package com.intellij.ide.P.A;

/** The flow flags a stored entry reads: the full check runs (no shortcut is taken). */
final class P {
  private P() {}

  static boolean P_3() {
    return true;
  }

  static boolean A() {
    return false;
  }
}
