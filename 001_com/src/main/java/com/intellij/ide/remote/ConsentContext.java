package com.intellij.ide.remote;

/** The context a consent model is made in; its members are reached through member ids. */
public interface ConsentContext {
}
