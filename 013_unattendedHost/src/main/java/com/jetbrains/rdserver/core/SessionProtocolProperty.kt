package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol end the client of this session is connected through. */
val ClientAppSession.protocol: IProtocol get() = getProtocol()
