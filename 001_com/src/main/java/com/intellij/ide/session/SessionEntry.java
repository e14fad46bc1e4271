package com.intellij.ide.session;

/** An entry kept by a session service; its members are reached through member ids. */
public interface SessionEntry {
}
