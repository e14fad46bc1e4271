package com.intellij.ide.actions.remote;

/** A running sharing session whose permissions a panel shows; its members are reached through member ids. */
public interface SessionTask {
}
