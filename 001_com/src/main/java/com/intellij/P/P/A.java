package com.intellij.P.P;

/** An item an entry is made of (its members are reached only through member ids). */
public class A {
}
