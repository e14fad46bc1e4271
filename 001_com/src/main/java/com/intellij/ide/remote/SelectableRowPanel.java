package com.intellij.ide.remote;

/** The signed body of a {@link LicenseChecker}, with its digest; its members are reached through member ids. */
final class SelectableRowPanel {
  private final LicenseChecker checker;
  private final long key;
  private final byte[] digest;

  SelectableRowPanel(LicenseChecker checker, long key, byte[] digest) {
    this.checker = checker;
    this.key = key;
    this.digest = digest;
  }
}
