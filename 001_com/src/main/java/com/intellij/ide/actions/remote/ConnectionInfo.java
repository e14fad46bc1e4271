package com.intellij.ide.actions.remote;

/** A remote session's connection state; its members are reached through member ids. */
public interface ConnectionInfo {
}
