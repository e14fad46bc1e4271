package com.intellij.ide.remote.model;

/** The kind of session a remote consent notice is for; its members are reached through member ids. */
public interface RemoteSession {
}
