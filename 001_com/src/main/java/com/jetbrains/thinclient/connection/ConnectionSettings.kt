package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import java.net.URI

/** Where to connect ([uri]) and as whom ([clientId]). */
data class ConnectionSettings(val uri: URI, val clientId: ClientId)
