// Stand-in for the host's API: the application's session with its backend (the stand-in opens none).
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application

class FrontendSession internal constructor() {
  @Volatile var isDisposed: Boolean = false
    private set
}

fun Application.getFrontendSessionOrNull(): FrontendSession? = null
