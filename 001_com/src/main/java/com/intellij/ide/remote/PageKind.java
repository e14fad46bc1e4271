package com.intellij.ide.remote;

/** The kind of page a page request asks for; its members are reached through member ids. */
public interface PageKind {
}
