// Stand-in for the host's API: the application's directories.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  /** Under `idea.config.path`, or ~/.config-standin. */
  @JvmStatic
  fun getConfigDir(): Path =
    Path.of(System.getProperty("idea.config.path") ?: (System.getProperty("user.home") + "/.config-standin"))

  /** Under `idea.log.path`, or ~/.log-standin. */
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: (System.getProperty("user.home") + "/.log-standin"))

  /** The folder the application is installed in (`idea.home.path`, or the working folder). */
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: System.getProperty("user.dir")
}
