package com.intellij.ide.actions.remote;

/** A channel whose items can be expanded; its members are reached through member ids. */
public interface ExpandableItem extends Channel {
}
