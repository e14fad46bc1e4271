package com.intellij.ide.actions.remote;

/** A problem report that cannot be prepared, with the key of the failed step. */
final class ReportException extends Exception {
  private final long key;

  ReportException(String message, long key) {
    super(message);
    this.key = key;
  }
}
