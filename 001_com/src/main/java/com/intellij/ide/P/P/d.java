package com.intellij.ide.P.P;

/** The model an entry is built on (its members are reached only through member ids). */
public class d {
}
