package com.intellij.P.P;

/** A kind of request the check turns away (its members are reached only through member ids). */
public class J {
}
