package com.intellij.ide.P.J;

/** A request refused because of an earlier error. */
public class Pc extends RuntimeException {
  public Pc() {
  }
}
