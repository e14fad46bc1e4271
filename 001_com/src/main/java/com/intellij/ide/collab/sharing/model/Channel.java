package com.intellij.ide.collab.sharing.model;

/** A shared session's channel; its members are reached through member ids. */
public interface Channel {
}
