package com.intellij.ide.remote;

import com.intellij.ide.session.SessionEntry;

/** A session entry shared with other sessions; its members are reached through member ids. */
interface SharedEntry extends SessionEntry {
}
