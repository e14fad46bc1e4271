package com.intellij.ide.session;

/** Told the details of a session service; its members are reached through member ids. */
public interface Callback {
}
