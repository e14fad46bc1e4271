package com.intellij.ide.sharing.dialog.ui;

/** A page of the sharing dialog whose choice can be applied. */
interface ConnectionInfoScope {
  void apply(long key);
}
