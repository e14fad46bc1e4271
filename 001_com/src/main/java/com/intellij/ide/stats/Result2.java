package com.intellij.ide.stats;

/** The session found for a channel; its members are reached through member ids. */
public interface Result2 {
}
