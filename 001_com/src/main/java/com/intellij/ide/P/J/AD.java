package com.intellij.ide.P.J;

/** A match on a request's attributes (its members are reached only through member ids). */
public class AD {
}
