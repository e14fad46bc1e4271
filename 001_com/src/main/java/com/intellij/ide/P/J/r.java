package com.intellij.ide.P.J;

/** Matches a request by its source id (its members are reached only through member ids). */
public class r {
  final String id;

  public r(String id) {
    this.id = id;
  }
}
