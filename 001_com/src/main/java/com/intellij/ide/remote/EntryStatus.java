package com.intellij.ide.remote;

/** The status of a registered session entry; its members are reached through member ids. */
interface EntryStatus {
}
