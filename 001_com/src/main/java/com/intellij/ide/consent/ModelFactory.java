package com.intellij.ide.consent;

/** Makes the front end of a consent model; its members are reached through member ids. */
public interface ModelFactory {
}
