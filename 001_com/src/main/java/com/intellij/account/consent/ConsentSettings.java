package com.intellij.account.consent;

/** The consent settings an account holds; its members are reached through member ids. */
public interface ConsentSettings {
}
