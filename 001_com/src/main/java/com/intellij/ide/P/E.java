package com.intellij.ide.P;

/** A channel an entry is registered for (its members are reached only through member ids). */
public class E {
}
