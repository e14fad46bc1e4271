package com.intellij.ide.core;

/** State shared by the start-up consent steps; its members are reached through member ids. */
public interface SharedState {
}
