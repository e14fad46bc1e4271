package com.intellij.ide.actions.remote;

/** A change a remote session reports; its members are reached through member ids. */
public interface ChangeEvent {
}
