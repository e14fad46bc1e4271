package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession

/** The session of the client that controls this host, once it has connected. */
@Volatile
var controllerSessionOrNull: ClientAppSession? = null

/** The session of the controlling client; fails while none is connected. */
val Application.controllerSession: ClientAppSession
  get() = checkNotNull(controllerSessionOrNull) { "no controlling client is connected" }
