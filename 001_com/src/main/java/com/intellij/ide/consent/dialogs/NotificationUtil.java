package com.intellij.ide.consent.dialogs;

import com.intellij.ide.account.Account;

/** The shared state the consent dialogs check: none is held on the normal path. */
final class NotificationUtil {
  private NotificationUtil() {}

  static Account[] getSharedState() {
    return null;
  }
}
