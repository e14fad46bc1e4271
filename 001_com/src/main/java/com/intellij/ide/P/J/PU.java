package com.intellij.ide.P.J;

/** A channel the service host gives for server states (its members are reached only through member ids). */
public interface PU {
}
