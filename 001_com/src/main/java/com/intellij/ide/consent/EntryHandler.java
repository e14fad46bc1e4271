package com.intellij.ide.consent;

/** Handles the entries of a consent service; its members are reached through member ids. */
public interface EntryHandler {
}
