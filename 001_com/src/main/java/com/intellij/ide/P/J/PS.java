package com.intellij.ide.P.J;

/** A request refused by the session check, with the reason. */
public class PS extends RuntimeException {
  public PS(String message) {
    super(message);
  }
}
