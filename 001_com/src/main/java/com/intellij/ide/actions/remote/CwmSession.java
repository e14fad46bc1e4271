package com.intellij.ide.actions.remote;

/** A joined collaboration session; its members are reached through member ids. */
public interface CwmSession {
}
