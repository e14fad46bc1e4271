// Stand-in for the host's API: the fingerprint of one client session, a SHA-256 of the server address and client info.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI
import java.security.MessageDigest

data class ClientFingerprint(val fingerprint: String) {
  companion object {
    fun from(serverUri: URI, clientInfo: String): ClientFingerprint {
      val digest = MessageDigest.getInstance("SHA-256").digest("$serverUri\n$clientInfo".toByteArray(Charsets.UTF_8))
      return ClientFingerprint(digest.joinToString("") { "%02x".format(it) })
    }
  }
}
