package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent2.ConsentModel;

/** Relays a consent model's changes to a session proxy; its members are reached through member ids. */
final class Relay {
  private final RemoteSessionProxy proxy;
  private final ConsentModel model;

  Relay(RemoteSessionProxy proxy, ConsentModel model) {
    this.proxy = proxy;
    this.model = model;
  }
}
