package com.intellij.ide.messaging;

/** A connection a message channel opened; its members are reached through member ids. */
public interface Connection {
}
