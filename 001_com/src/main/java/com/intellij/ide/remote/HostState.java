package com.intellij.ide.remote;

/** A state of a {@link PluginHost}; its members are reached through member ids. */
public interface HostState {
}
