package com.intellij.ide.account;

/** The licensing client of an {@link Account}; its members are reached through member ids. */
public interface ClientHandle {
}
