package com.intellij.ide.sharing.ui;

/** A step of the sharing wizard whose state can be applied. */
interface LicenseListener {
  void applyState(long key);
}
