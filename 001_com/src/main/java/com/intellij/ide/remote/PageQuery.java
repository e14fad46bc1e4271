package com.intellij.ide.remote;

/** A query for a page of an account's licences; its members are reached through member ids. */
public interface PageQuery {
}
