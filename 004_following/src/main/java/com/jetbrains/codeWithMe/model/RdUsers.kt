package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Id of a session user, made from the user's client id value. */
data class RdUserId(val clientIdValue: String)

/** A session user: id, display name and the colour bucket the user is drawn with. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** Changing per-user state. */
class RdUserProperties {
  val connected: IProperty<Boolean> = Property(false)
}
