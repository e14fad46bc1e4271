package com.intellij.ide.P.J;

/** A session opened on a channel (its members are reached only through member ids). */
public class P9 {
}
