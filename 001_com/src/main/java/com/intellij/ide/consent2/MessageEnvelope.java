package com.intellij.ide.consent2;

/** A message shown by a consent model; its members are reached through member ids. */
public interface MessageEnvelope {
}
