package com.intellij.ide.P.J;

/** A kind of request the check looks into (its members are reached only through member ids). */
public class Ag extends com.intellij.P.P.A {
}
