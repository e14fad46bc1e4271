package com.intellij.ide.remote.consent;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A consent notification that is expired when a notice of the same type, title and content replaces it. */
public final class ExpirableNotification extends Notification {
  public ExpirableNotification(String title, String content, long key, NotificationType type) {
    super(title, content, type);
  }
}
