package com.intellij.ide.P;

/** Failure of a computation run for a future. */
public class L extends Exception {
}
