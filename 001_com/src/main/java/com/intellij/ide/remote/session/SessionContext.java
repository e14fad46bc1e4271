package com.intellij.ide.remote.session;

/** The state of a remote session as its channel reports it; its constants are reached through member ids. */
public enum SessionContext {
}
