package com.intellij.ide.consent;

/** Handles the consents asked on a sharing dialog page; its members are reached through member ids. */
public interface ConsentHandler {
}
