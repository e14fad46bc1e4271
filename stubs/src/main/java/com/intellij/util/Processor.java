// Stand-in for the host's API: a processor of values that says whether to go on.
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
