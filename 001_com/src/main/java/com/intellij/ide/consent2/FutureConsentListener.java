package com.intellij.ide.consent2;

import java.util.concurrent.CompletableFuture;

/** Listens on a session proxy for the consent answer that completes {@code future}; it is registered through a member id. */
final class FutureConsentListener {
  private final long key;
  private final CompletableFuture future;

  FutureConsentListener(long key, CompletableFuture future) {
    this.key = key;
    this.future = future;
  }
}
