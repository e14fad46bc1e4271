package com.jetbrains.thinclient.connection

/**
 * Describes this client machine (operating system, version, architecture) for session fingerprints.
 */
object ClientInfoProvider {
  fun get(): String =
    listOf("os.name", "os.version", "os.arch").joinToString(" ") { System.getProperty(it) ?: error("system property $it is not set") }
}
