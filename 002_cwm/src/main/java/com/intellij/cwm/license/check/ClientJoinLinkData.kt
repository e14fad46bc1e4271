package com.intellij.cwm.license.check

import com.intellij.cwm.backend.events.GuestEventSender

/** Join-link data of a session a client opened, telling where the link came from. */
interface ClientJoinLinkData {
  fun getJoinLinkSource(): JoinLinkSource?

  interface JoinLinkSource {
    fun getEventSender(): GuestEventSender?
  }
}
