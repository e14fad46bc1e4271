package com.intellij.ide.P.P;

/** A channel a request is sent on (its members are reached only through member ids). */
public class a {
}
