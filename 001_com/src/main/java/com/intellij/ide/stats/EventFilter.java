package com.intellij.ide.stats;

/** Chooses the events a settings store logs; its members are reached through member ids. */
public interface EventFilter {
}
