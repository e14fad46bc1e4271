/*
 * Logs a warning when the location this class was loaded from is missing on disk; with no known
 * location, or one that is not a file path, checkPath just returns.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the folder the host runs from. */
object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val location = CustomInstallPathHelper::class.java.protectionDomain?.codeSource?.location ?: return
    val path = runCatching { Path.of(location.toURI()) }.getOrNull() ?: return
    if (!Files.exists(path)) logger.warn("install path does not exist: $path")
  }
}
