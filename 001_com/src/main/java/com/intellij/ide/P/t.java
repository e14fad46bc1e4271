package com.intellij.ide.P;

/** Failure to connect to a server. */
public class t extends Exception {
}
