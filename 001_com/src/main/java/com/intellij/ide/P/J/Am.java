package com.intellij.ide.P.J;

/** A request's attributes under a key (its members are reached only through member ids). */
public class Am {
  final long key;
  final Object value;

  public Am(long key, Object value) {
    this.key = key;
    this.value = value;
  }
}
