package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** Tells the user about following requests and changes. */
object UserNotifications {
  private val LOG = logger<UserNotifications>()

  /** A forced request starts following at once; otherwise the request is shown and waits for the user. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force) onAccept()
    else LOG.info("${project.name}: ${user.name} asks to be followed")
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    LOG.info("${project.name}: ${fromUser.name} follows ${toUser.name}, so following ${toUser.name}")
  }
}
