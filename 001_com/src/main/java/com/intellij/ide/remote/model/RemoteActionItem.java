package com.intellij.ide.remote.model;

/** An action a remote consent notice offers; its members are reached through member ids. */
public interface RemoteActionItem {
}
