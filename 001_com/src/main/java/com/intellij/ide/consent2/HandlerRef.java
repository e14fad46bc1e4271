package com.intellij.ide.consent2;

/** A handler told when a consent model changes; its members are reached through member ids. */
public interface HandlerRef {
}
