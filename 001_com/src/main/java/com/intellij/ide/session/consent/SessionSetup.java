package com.intellij.ide.session.consent;

/** The set-up of a remote session once consent is given; its members are reached through member ids. */
public interface SessionSetup {
}
