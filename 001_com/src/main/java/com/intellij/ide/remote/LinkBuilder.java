package com.intellij.ide.remote;

/** Builds the links a problem report page opens; its members are reached through member ids. */
public interface LinkBuilder {
}
