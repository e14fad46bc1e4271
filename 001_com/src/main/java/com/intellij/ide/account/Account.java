package com.intellij.ide.account;

/** The account the licence requests are made for; keeps a count that its users raise. */
public final class Account {
  private static int counter;

  private Account() {}

  public static int getCounter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }
}
