package com.intellij.ide.P.J;

import java.util.Date;

/** A request refused for its password, with the key and the date it was refused at. */
public class PF extends RuntimeException {
  final long key;
  final Date date;

  public PF(long key, Date date) {
    this.key = key;
    this.date = date;
  }
}
