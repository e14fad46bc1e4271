package com.intellij.ide.consent;

import com.intellij.ide.core.SharedState;

/** The shared state the start-up consent steps check: none is held on the normal path. */
final class NotificationUtil {
  private NotificationUtil() {}

  static SharedState[] getSharedState() {
    return null;
  }
}
