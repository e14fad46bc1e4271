package com.intellij.ide.actions.remote;

/** A channel that carries model events; its members are reached through member ids. */
public interface ModelEvent extends Channel {
}
