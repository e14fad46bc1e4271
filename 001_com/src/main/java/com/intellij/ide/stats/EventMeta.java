package com.intellij.ide.stats;

/** Describes an event a settings store logs; its members are reached through member ids. */
public interface EventMeta {
}
