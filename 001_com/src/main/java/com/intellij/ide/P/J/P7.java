package com.intellij.ide.P.J;

/** A channel the service host gives for registrations (its members are reached only through member ids). */
public interface P7 {
}
