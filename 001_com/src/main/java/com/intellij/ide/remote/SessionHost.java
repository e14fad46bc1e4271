package com.intellij.ide.remote;

/** The host of a client session; its members are reached through member ids. */
public interface SessionHost {
}
