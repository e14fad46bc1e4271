package com.intellij.ide.actions.remote;

/** A channel that filters what a session shows; its members are reached through member ids. */
public interface FilterNode extends Channel {
}
