package com.intellij.ide.remote;

/** Provides the host entry of a remote action; its members are reached through member ids. */
public interface SessionProvider {
}
