package com.intellij.ide.P.J;

/** A match on an item's attributes (its members are reached only through member ids). */
public class Px {
}
