package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance(ThinClientLogProvider::class.java)

/**
 * How the frontend matches its log folders to the host's: by folder name and by session fingerprint.
 * Nothing in this frontend relaxes either check.
 */
object ThinClientConnectionState {
  fun isLenientRegExpEnabled(): Boolean = false

  fun isFingerprintCheckEnabled(): Boolean = true
}
