package com.intellij.ide.collab.sharing.model;

/** The state of a sharing option; its members are reached through member ids. */
public interface OptionState {
}
