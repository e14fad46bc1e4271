package com.intellij.ide.actions.remote;

/** A condition a licence choice is paired with; its members are reached through member ids. */
public interface Condition {
}
