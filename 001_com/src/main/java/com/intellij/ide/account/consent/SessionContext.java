package com.intellij.ide.account.consent;

/** The user-interface context of a session; its members are reached through member ids. */
public interface SessionContext {
}
