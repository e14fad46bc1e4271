package com.intellij.ide.stats;

/** Options of the licence pages' events; its members are reached through member ids. */
public interface EventOptions {
}
