package com.intellij.ide.actions.remote;

/** The action menu of a remote session; its members are reached through member ids. */
public interface ActionMenu {
}
