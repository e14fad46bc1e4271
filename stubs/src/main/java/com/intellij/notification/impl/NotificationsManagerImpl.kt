// Stand-in for the host's API: marks the content of notification balloons (a client property).
package com.intellij.notification.impl

object NotificationsManagerImpl {
  @JvmField val NOTIFICATION_BALLOON_FLAG: Any = "NotificationsManagerImpl.notificationBalloon"
}
