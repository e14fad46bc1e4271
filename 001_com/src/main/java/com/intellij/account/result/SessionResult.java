package com.intellij.account.result;

/** The result of starting a remote session; its members are reached through member ids. */
public interface SessionResult {
}
