package com.intellij.ide.P.J;

/** A kind of request sent on a channel (its members are reached only through member ids). */
public class Pp {
}
