package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.Account;

/** Holds the accounts the session proxies hand out to their handlers (none at start). */
final class HandlerRegistry {
  private static Account[] handlers;

  private HandlerRegistry() {}

  static Account[] getHandlers() {
    return handlers;
  }

  static void setHandlers(Account[] accounts) {
    handlers = accounts;
  }
}
