package com.intellij.account.consent;

/** The consent state an account reports; its members are reached through member ids. */
public interface ConsentInfo {
}
