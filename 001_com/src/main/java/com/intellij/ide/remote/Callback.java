package com.intellij.ide.remote;

/** A failure reported while a lease is written. */
public class Callback extends Exception {
}
