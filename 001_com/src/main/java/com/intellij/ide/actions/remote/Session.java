package com.intellij.ide.actions.remote;

/** A remote session's handle; its members are reached through member ids. */
public interface Session {
}
