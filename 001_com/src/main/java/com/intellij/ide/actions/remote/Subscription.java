package com.intellij.ide.actions.remote;

/** A subscription to a value of a remote-session bridge; cancelling it stops the notices. */
@FunctionalInterface
public interface Subscription {
  void cancel();
}
