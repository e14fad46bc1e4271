package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A request that [userId] be followed; [force] starts following without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** The followed user changed from [fromUser] to [toUser] (the one [fromUser] follows). */
data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The session's users as the protocol shares them between host and clients. */
class UserModel {
  /** The followed user's id, or null when following nobody. */
  class FollowProperty : Property<RdUserId?>(null) {
    fun setValue(userId: RdUserId?) = set(userId)
  }

  val users: IViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: IViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /** The users following this client, keyed by their id. */
  val followers: IViewableMap<RdUserId, RdUserId> = ViewableMap()
  val follow: FollowProperty = FollowProperty()
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdFollowingRetarget> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
}
