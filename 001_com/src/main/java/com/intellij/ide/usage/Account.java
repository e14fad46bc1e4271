package com.intellij.ide.usage;

/** The usage level of the account (none at start). */
public final class Account {
  private static volatile int level;

  private Account() {}

  public static int getLevel() {
    return level;
  }
}
