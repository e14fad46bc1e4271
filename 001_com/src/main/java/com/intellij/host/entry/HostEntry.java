package com.intellij.host.entry;

/** The host entry a session provider names; its members are reached through member ids. */
public interface HostEntry {
}
