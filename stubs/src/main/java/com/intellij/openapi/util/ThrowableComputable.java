// Stand-in for the IDE platform's ThrowableComputable.
package com.intellij.openapi.util;

public interface ThrowableComputable<T, E extends Throwable> {
  T compute() throws E;
}
