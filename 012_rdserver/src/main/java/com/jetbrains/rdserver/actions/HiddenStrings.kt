package com.jetbrains.rdserver.actions

/**
 * The hidden strings of this package: no decoder for them ships with this code, so each use raises an
 * error (and the file facade that holds one in a top-level value fails when it loads).
 */
internal fun Decode(encoded: String): String =
  throw IllegalStateException("hidden string of ${encoded.length} chars: no decoder ships with this code")
