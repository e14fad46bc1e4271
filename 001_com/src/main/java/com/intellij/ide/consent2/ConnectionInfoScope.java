package com.intellij.ide.consent2;

/** Something a consent panel holds until it is disposed. */
interface ConnectionInfoScope {
  boolean isDisposed();

  void dispose();
}
