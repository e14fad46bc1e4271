package com.intellij.ide.P.J;

import com.intellij.ide.P.F;

import java.util.Date;

/** A record kept in a file: context, dates, text and paths under a key (further members reached only through member ids). */
public class z extends Br {
  final F context;
  final Date first;
  final Date second;
  final String text;
  final String path;
  final long key;
  final String source;

  public z(F context, Date first, Date second, String text, String path, long key, String source) {
    this.context = context;
    this.first = first;
    this.second = second;
    this.text = text;
    this.path = path;
    this.key = key;
    this.source = source;
  }
}
