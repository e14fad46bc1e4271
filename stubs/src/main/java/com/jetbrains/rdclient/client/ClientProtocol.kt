// Stand-in for the host's API: the protocol end of a client's session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

fun ClientAppSession.getProtocol(): IProtocol = protocol
