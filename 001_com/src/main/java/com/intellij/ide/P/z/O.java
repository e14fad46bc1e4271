package com.intellij.ide.P.z;

/** A session state, compared with a known state (its members are reached only through member ids). */
public class O {
}
