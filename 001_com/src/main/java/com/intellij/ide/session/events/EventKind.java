package com.intellij.ide.session.events;

/** The kind of an event of a remote session; its members are reached through member ids. */
public interface EventKind {
}
