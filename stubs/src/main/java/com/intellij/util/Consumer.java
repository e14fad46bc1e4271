// Stand-in for the host's API: a consumer of values.
package com.intellij.util;

public interface Consumer<T> {
  void consume(T t);
}
