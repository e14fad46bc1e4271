package com.intellij.ide.consent2;

import com.intellij.ide.remote.ResultHandler;

/** The user-interface side of a consent model's started session; its members are reached through member ids. */
final class RemoteProxy {
  private final ReflectiveSessionProxy owner;
  private final long key;
  private final ResultHandler handler;
  private final boolean forProjector;
  private final String text;

  RemoteProxy(ReflectiveSessionProxy owner, long key, ResultHandler handler, boolean forProjector, String text) {
    this.owner = owner;
    this.key = key;
    this.handler = handler;
    this.forProjector = forProjector;
    this.text = text;
  }
}
