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
  /** The folder of the application's logs (`idea.log.path`, or `log` under the config folder). */
  @JvmStatic
  fun getLogPath(): String = System.getProperty("idea.log.path") ?: getConfigDir().resolve("log").toString()
}
