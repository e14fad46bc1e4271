package com.intellij.ide.actions.remote;

/** The state a session channel reports; its members are reached through member ids. */
public interface ChannelState {
}
