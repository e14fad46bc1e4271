package com.intellij.ide.P;

/**
 * A flow guard: one counter shared by the classes that consult it.
 */
public final class k {
  private static volatile int count;

  private k() {
  }

  public static int B() {
    return count;
  }

  public static void A(int value) {
    count = value;
  }
}
