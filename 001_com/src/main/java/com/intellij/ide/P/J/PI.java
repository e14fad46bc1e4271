package com.intellij.ide.P.J;

/** A channel the service host gives for challenges (its members are reached only through member ids). */
public interface PI {
}
