package com.intellij.ide.P.J;

import java.util.function.Consumer;

/** A named listener registration for notifications (further members reached only through member ids). */
public class Q {
  final String name;
  final Consumer<A1> listener;
  final long key;

  public Q(String name, Consumer<A1> listener, long key) {
    this.name = name;
    this.listener = listener;
    this.key = key;
  }
}
