package com.jetbrains.beans;

/** A failed call to the licence server. */
public class InvocationException extends Exception {
  public InvocationException(String message) {
    super(message);
  }

  /** The flow flags the licence-server bridge checks, the beans' control flags. */
  static int[] flags() {
    return ControlFlags.flags();
  }
}
