package com.intellij.ide.state;

/** Account-wide state: a count that its users read and raise. */
public final class Account {
  private static int state;

  private Account() {}

  public static int getState() {
    return state;
  }

  public static void setState(int value) {
    state = value;
  }
}
