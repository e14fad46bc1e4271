package com.intellij.ide.P;

/** A looked-up entry an item is made from (its members are reached only through member ids). */
public class f {
}
