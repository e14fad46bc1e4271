package com.intellij.ide.P.J;

import java.util.Date;

/** An item for a stored entry: name, id, key and dates (further members reached only through member ids). */
public class PC extends com.intellij.P.P.A {
  final String name;
  final String id;
  final long key;
  final Date first;
  final Date second;

  public PC(String name, String id, long key, Date first, Date second) {
    this.name = name;
    this.id = id;
    this.key = key;
    this.first = first;
    this.second = second;
  }
}
