package com.intellij.ide.consent;

import com.intellij.ide.account.ActionContext;
import com.intellij.ide.session.EntryDescriptor;
import com.intellij.ide.session.SessionEntry;
import java.util.Collection;

/**
 * The service that consent requests go to: its scopes, settings and handler, the session entries it keeps per
 * scope, its display name, and its start.
 */
public interface ServiceHost {
  ActionContext getRootScope(long key);

  ActionResult getSettings(long key);

  EntryHandler getHandler(long key);

  ActionContext getParentScope(long key);

  Collection collectEntries(long key);

  EntryDescriptor findEntry(long key, ActionContext scope);

  boolean hasEntry(long key, ActionContext scope);

  Collection entriesFor(ActionContext scope, long key);

  EntryDescriptor createEntry(long key, ActionContext scope, SessionEntry entry);

  String getDisplayName(ActionContext scope);

  void releaseEntries(int keyHigh, ActionContext scope, short keyMiddle, char keyLow);

  void scheduleStart(boolean start, long key);

  /** Stops the host's services and, when asked, exits; a host with no services of its own cannot, so it raises. */
  default void stopServicesAndExit(boolean exit, long key) {
    throw new IllegalStateException("no services to stop (key " + key + ")");
  }
}
