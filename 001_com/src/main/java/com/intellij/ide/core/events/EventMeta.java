package com.intellij.ide.core.events;

/** Describes an event of the start-up consent steps; its members are reached through member ids. */
public interface EventMeta {
}
