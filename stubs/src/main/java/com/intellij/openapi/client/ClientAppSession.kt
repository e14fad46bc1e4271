// Stand-in for the host's API: the application-level session of one connected client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol

class ClientAppSession(val protocol: IProtocol, val isController: Boolean = false, val clientId: ClientId = ClientId(protocol.name))
