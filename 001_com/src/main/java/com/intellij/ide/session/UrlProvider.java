package com.intellij.ide.session;

/** Gives the address of a remote session; its members are reached through member ids. */
public interface UrlProvider {
}
