package com.intellij.ide.sharing.session.ui;

import com.intellij.ide.sharing.Account;

/** The accounts the session banner checks: none are listed on the normal path. */
final class FeatureRegistry {
  private FeatureRegistry() {}

  static Account[] accounts() {
    return null;
  }
}
