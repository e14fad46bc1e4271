package com.intellij.ide.consent2;

/** Takes the user's answer from a consent dialog; its members are reached through member ids. */
public interface ConsentHandler {
}
