package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project

/** Notifications a guest client shows. */
object GuestNotifications {
  private val LOG = logger<GuestNotifications>()

  fun showFollowingStoppedNotification(project: Project) {
    LOG.info("${project.name}: following stopped")
  }
}
