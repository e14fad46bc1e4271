package com.intellij.ide.account;

/** The account the licence requests are made for; keeps a count and a state that its users read and raise. */
public final class Account {
  private static int counter;
  private static int state;

  private Account() {}

  public static int getCounter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }

  public static int getState() {
    return state;
  }

  public static int state() {
    return state;
  }

  public static void setState(int value) {
    state = value;
  }
}
