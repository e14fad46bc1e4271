package com.intellij.ide.P.P.P;

import com.intellij.ide.P.P.d;

/** An entry built on a model, under a key (its further members are reached only through member ids). */
abstract class B {
  final long key;
  final d model;

  B(long key, d model) {
    this.key = key;
    this.model = model;
  }
}
