package com.intellij.ide.P.h;

/** The options an entry is set up with (its members are reached only through member ids). */
public class J {
}
