package com.intellij.ide.actions.remote;

/** One permission of a sharing session, with its text and id; its members are reached through member ids. */
public interface TipEntry {
}
