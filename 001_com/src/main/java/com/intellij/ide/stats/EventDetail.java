package com.intellij.ide.stats;

/** A detail of an event a settings store logs; its members are reached through member ids. */
public interface EventDetail {
}
