package com.intellij.ide.stats;

/** The scope of a remote-session event; its members are reached through member ids. */
public interface EventScope {
}
