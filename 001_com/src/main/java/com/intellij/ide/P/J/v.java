package com.intellij.ide.P.J;

/** A request the check turns away, with the reason. */
public class v extends RuntimeException {
  public v(String message) {
    super(message);
  }
}
