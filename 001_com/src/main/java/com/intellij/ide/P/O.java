package com.intellij.ide.P;

/** Failure when nothing is found for a request. */
public class O extends Exception {
}
