package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol end the models of this project session live on (the client's application session's). */
val ClientProjectSession.protocolModel: IProtocol get() = appSession.protocol
