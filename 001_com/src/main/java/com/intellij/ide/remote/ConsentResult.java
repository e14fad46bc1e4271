package com.intellij.ide.remote;

/** The answer a consent dialog gives back for a request; its members are reached through member ids. */
public interface ConsentResult {
}
