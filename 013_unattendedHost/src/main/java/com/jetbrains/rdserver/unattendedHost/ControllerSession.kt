package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this unattended host, or null while none is connected. */
fun getControllerSessionOrNull(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).firstOrNull()

/** The same, as its callers on an application ask for it. */
@JvmName("controllerSessionOrNull")
fun Application.getControllerSessionOrNull(): ClientAppSession? = getControllerSessionOrNull(this)

/** The session of the controlling client; fails while none is connected. */
val Application.controllerSession: ClientAppSession
  get() = checkNotNull(getControllerSessionOrNull(this)) { "no controlling client is connected" }
