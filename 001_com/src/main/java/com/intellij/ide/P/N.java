package com.intellij.ide.P;

/** Failure to connect while waiting for a server. */
public class N extends Exception {
}
