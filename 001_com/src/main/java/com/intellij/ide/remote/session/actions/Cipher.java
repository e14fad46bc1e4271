package com.intellij.ide.remote.session.actions;

/** The key of a value carried by a remote-session channel; its members are reached through member ids. */
public interface Cipher {
}
