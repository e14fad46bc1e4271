package com.intellij.ide.remote;

/** Holds the entries of a session scope; its members are reached through member ids. */
interface EntryHolder {
}
