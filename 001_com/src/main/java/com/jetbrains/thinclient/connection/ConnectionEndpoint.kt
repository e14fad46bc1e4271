package com.jetbrains.thinclient.connection

import java.net.URI

/**
 * The address the frontend connects to.
 */
data class ConnectionEndpoint(val uri: URI) {
  /** The address, as the link code names it. */
  val url: URI get() = uri
}
