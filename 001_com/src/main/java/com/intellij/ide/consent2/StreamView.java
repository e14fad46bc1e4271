package com.intellij.ide.consent2;

/** The panel's view of the product stream; disposed once. */
final class StreamView implements ConnectionInfoScope {
  private boolean disposed;

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    disposed = true;
  }
}
