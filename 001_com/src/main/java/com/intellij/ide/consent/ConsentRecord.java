package com.intellij.ide.consent;

/** The recorded answer to a consent; its members are reached through member ids. */
public interface ConsentRecord {
}
