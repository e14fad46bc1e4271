package com.jetbrains.thinclient.link

import java.net.URI

/** Who connects ([userName]) and to which link ([uri]). */
data class ConnectionFlowArguments(val userName: String, val uri: URI)
