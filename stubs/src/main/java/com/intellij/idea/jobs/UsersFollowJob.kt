// Stand-in for the host's API: the host's session model reaching a client's registered user manager.
package com.intellij.idea.jobs

import com.intellij.cwm.frontend.users.ThinClientUserManager
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.idea.HostJob
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel

/** `job users-follow NAME...`: a session model with these users is bound to the project's UserManager; the first is followed. */
class UsersFollowJob : HostJob {
  override val name = "users-follow"

  override fun run(args: List<String>) {
    require(args.isNotEmpty()) { "usage: job users-follow NAME..." }
    val project = ProjectImpl("session", null)
    val manager = project.getService(UserManager::class.java) as ThinClientUserManager
    val model = UserModel()
    args.forEachIndexed { i, name -> model.users[RdUserId(name)] = RdUserModel(RdUserId(name), name, i) }
    manager.bindWithModel(model)
    manager.startFollowing(model.users.getValue(RdUserId(args[0])))
    println("following ${model.follow.value?.clientIdValue}; lead ${manager.lead.value?.name}")
  }
}
