package com.intellij.ide.P.P;

import com.intellij.ide.P.k;

/** The flow state the texts check: present on the normal path. */
final class P4 {
  private static final k[] STATE = new k[0];

  private P4() {}

  static k[] P() {
    return STATE;
  }
}
