package com.intellij.ide.P.A;

/** The participant an entry is stored for (its members are reached only through member ids). */
public class M {
}
