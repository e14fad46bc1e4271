package com.intellij.ide.P.P.P;

import java.util.function.Consumer;

/** One item of an entry: its title and what choosing it runs. */
final class Ps {
  final String title;
  final Consumer<Object> onChosen;

  Ps(String title, Consumer<Object> onChosen) {
    this.title = title;
    this.onChosen = onChosen;
  }
}
