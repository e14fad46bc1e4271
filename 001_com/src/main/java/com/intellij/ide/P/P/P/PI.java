package com.intellij.ide.P.P.P;

/** A handle on the items worked out for a context (its members are reached only through member ids). */
public class PI<T> {
}
