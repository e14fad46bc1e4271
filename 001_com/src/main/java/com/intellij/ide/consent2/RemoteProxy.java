package com.intellij.ide.consent2;

import com.intellij.ide.remote.ResultHandler;

/** The user-interface side of a consent model's started session; its members are reached through member ids. */
final class RemoteProxy implements ConnectionInfoScope {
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

  private boolean disposed;
  private String connectionString;

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    disposed = true;
  }

  void setConnectionString(String connectionString) {
    this.connectionString = connectionString;
  }

  /** Confirms a pending consent; reached through a member id. */
  void setConfirmationIfPending() {
    throw new IllegalStateException("setConfirmationIfPending is reached through a member id");
  }
}
