package com.intellij.ide.consent;

/** The service that consent requests go to; its members are reached through member ids. */
public interface ServiceHost {
}
