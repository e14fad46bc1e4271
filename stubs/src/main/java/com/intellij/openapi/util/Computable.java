// Stand-in for the host's API: a computation that gives a value.
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
