package com.intellij.ide.P;

/** The context an entry's text is worked out for (its members are reached only through member ids). */
public interface F {
}
