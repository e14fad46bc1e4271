package com.intellij.ide.P.z;

/** The context a challenge service is made with (its members are reached only through member ids). */
public class F {
}
