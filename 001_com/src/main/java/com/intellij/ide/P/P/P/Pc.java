package com.intellij.ide.P.P.P;

/** Marks an entry that runs an action (its members are reached only through member ids). */
interface Pc {
}
