package com.intellij.ide.consent2;

/** The consents a user is asked about; its members are reached through member ids. */
public interface ConsentModel {
}
