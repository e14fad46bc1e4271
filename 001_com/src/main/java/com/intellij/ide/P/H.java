package com.intellij.ide.P;

/** A check on a request: true when it passes, otherwise it raises why not. */
@FunctionalInterface
public interface H {
  boolean P(Object input);
}
