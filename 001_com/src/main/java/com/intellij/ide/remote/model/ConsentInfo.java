package com.intellij.ide.remote.model;

/** A consent notice parsed from a remote message; its members are reached through member ids. */
public interface ConsentInfo {
}
