package com.intellij.cwm.backend.events

/** Reports guests joining and leaving a session to where its join link came from. */
interface GuestEventSender {
  suspend fun onGuestConnected(transport: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  suspend fun onGuestDisconnected(transport: String, connectionDurationInMillis: Long, disconnectReason: String,
                                  clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)
}
