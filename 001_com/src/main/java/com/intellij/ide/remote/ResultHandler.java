package com.intellij.ide.remote;

/** The result of opening a channel; its members are reached through member ids. */
public interface ResultHandler {
}
