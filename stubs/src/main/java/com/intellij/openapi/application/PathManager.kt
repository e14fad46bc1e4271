// Stand-in for the host's API: the application's directories (under `idea.config.path`, or ~/.config-standin).
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getConfigDir(): Path =
    Path.of(System.getProperty("idea.config.path") ?: (System.getProperty("user.home") + "/.config-standin"))

  /** The folder of the application's logs (`idea.log.path`, or `log` under the config folder). */
  @JvmStatic
  fun getLogPath(): String = System.getProperty("idea.log.path") ?: getConfigDir().resolve("log").toString()
}
