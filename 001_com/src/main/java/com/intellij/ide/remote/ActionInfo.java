package com.intellij.ide.remote;

/** A licence that an account action reports on; its members are reached through member ids. */
public interface ActionInfo {
}
