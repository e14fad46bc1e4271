package com.intellij.ide.remote;

/** An account a session handler serves; the class keeps the count of them (none at start). */
public final class Account {
  private static int count;

  private Account() {}

  public static int count() {
    return count;
  }
}
