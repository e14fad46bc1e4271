package com.intellij.ide.session;

import com.intellij.ide.account.ActionContext;

/** Describes an entry of a session service: its scope, the entry, and whether it is active and a guest's. */
public final class EntryDescriptor {
  private final ActionContext scope;
  private final long key;
  private final SessionEntry entry;
  private final boolean active;
  private final boolean guest;

  public EntryDescriptor(ActionContext scope, long key, SessionEntry entry, boolean active, boolean guest) {
    this.scope = scope;
    this.key = key;
    this.entry = entry;
    this.active = active;
    this.guest = guest;
  }
}
