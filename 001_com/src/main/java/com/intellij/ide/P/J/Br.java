package com.intellij.ide.P.J;

/** The record an entry is kept in (its members are reached only through member ids). */
public class Br {
}
