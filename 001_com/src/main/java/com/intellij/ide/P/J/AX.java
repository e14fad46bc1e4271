package com.intellij.ide.P.J;

/** An encoded one-time-password setting (its members are reached only through member ids). */
public class AX {
  final String encoded;

  public AX(String encoded) {
    this.encoded = encoded;
  }
}
