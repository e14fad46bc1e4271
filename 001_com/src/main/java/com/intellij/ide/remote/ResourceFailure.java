package com.intellij.ide.remote;

/** A lease that could not be written, with the cause. */
final class ResourceFailure extends Callback {
  private final Lease lease;

  ResourceFailure(Lease lease, Throwable cause) {
    this.lease = lease;
    initCause(cause);
  }
}
