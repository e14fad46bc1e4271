package com.intellij.ide.remote;

/** A request to start a remote session; its members are reached through member ids. */
public interface SessionRequest {
}
