package com.intellij.ide.P.P;

/** Failure given when a channel is missing or the guard is set. */
public class PH extends Exception {
}
