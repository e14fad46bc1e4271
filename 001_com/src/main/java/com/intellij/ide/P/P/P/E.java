package com.intellij.ide.P.P.P;

/** An entry: its title, whether it is shown expanded, and its items. */
final class E {
  final String title;
  final boolean expanded;
  final Ps[] items;

  E(String title, boolean expanded, Ps[] items) {
    this.title = title;
    this.expanded = expanded;
    this.items = items;
  }
}
