package com.jetbrains.beans;

/** A failed call to the licence server. */
public class InvocationException extends Exception {
  public InvocationException(String message) {
    super(message);
  }
}
