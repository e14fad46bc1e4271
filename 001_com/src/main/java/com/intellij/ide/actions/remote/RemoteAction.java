package com.intellij.ide.actions.remote;

/** An action shown with a remote-session message; its members are reached through member ids. */
public interface RemoteAction {
}
