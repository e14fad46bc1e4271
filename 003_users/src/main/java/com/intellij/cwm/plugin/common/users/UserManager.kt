package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.codeWithMe.model.RdUserId
import java.util.concurrent.CopyOnWriteArrayList

/** Whether [user] is the host's own user. */
fun isHost(user: RdUserModel): Boolean = user.userId.clientIdValue == ClientId.localId.value

/** The users of a project's session, whom this client follows and who follows it. */
abstract class UserManager(val project: Project) {
  /** Whether the session's user actions may be offered. */
  open val cwmActionsAllowed: Boolean get() = true

  protected val serviceLifetime: Lifetime = LifetimeDefinition()

  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> = ViewableMap()

  /** The users following this client. */
  val followersList: MutableList<RdUserModel> = CopyOnWriteArrayList()

  protected val leadProperty: IProperty<RdUserModel?> = Property(null)

  /** The user this client follows. */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  private val meProperty: IProperty<RdUserModel?> = Property(null)

  /** This client's own user, once registered. */
  val me: IPropertyView<RdUserModel?> get() = meProperty

  /** The user followed before the last change of lead. */
  var recentLead: IProperty<RdUserModel?> = Property(null)

  val sessionEnabledProperty: IProperty<Boolean> = Property(false)

  /** Adds [user] while this lifetime is alive; the current client's user becomes [me]. */
  protected fun Lifetime.registerUser(user: RdUserModel) {
    connectableUsers[user.userId] = ConnectableUser(user, Property(false))
    if (user.userId.clientIdValue == ClientId.currentOrNull?.value) meProperty.value = user
    onTermination {
      connectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)

  open fun getUserProperties(user: RdUserModel): RdUserProperties? = null

  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  /** An action that asks [session]'s host to disconnect [user]. */
  protected fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction = object : AnAction(user.name) {
    override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
  }
}
