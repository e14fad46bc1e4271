package com.intellij.ide.consent2;

/** The pending check of a consent model; its members are reached through member ids. */
interface ConsentPredicate {
}
