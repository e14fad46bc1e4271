package com.intellij.ide.P.J;

/** A notification a registered listener gets (its members are reached only through member ids). */
public class A1 {
}
