package com.intellij.ide.remote.scope;

/** The kind of a remote-session channel; its members are reached through member ids. */
public interface ChannelKind {
}
