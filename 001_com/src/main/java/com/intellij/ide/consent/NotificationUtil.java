package com.intellij.ide.consent;

import com.intellij.ide.core.SharedState;

/** The shared state the start-up consent steps check: none is held on the normal path. */
final class NotificationUtil {
  private NotificationUtil() {}

  static SharedState[] getSharedState() {
    return null;
  }

  /** Where a consent answer came from. */
  enum Source { DIALOG }

  static final Source DIALOG_SOURCE = Source.DIALOG;

  /** Sends the consent answers of a service host; there is no notification table, so it raises. */
  static void sendNotifications(long key, ServiceHost host, Source source, Object parent) {
    throw new IllegalStateException("no notification table: consent notifications (key " + key + ") cannot be sent");
  }

  /** Sends the consent answer of a service host; there is no notification table, so it raises. */
  static void sendNotification(ServiceHost host, Source source, long key) {
    throw new IllegalStateException("no notification table: consent notification (key " + key + ") cannot be sent");
  }

  /** Reports the consent answer to usage statistics; none are sent here. */
  static void sendFUSConsentTelemetry(long key, ServiceHost host) {
  }
}
