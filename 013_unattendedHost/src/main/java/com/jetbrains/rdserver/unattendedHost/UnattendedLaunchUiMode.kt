package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.ui.ExperimentalUI
import java.nio.file.Files

/** Keeps the UI mode the unattended host was launched with in the config folder. */
internal fun storeUnattendedLaunchUiMode() {
  val dir = PathManager.getConfigDir()
  Files.createDirectories(dir)
  Files.writeString(dir.resolve("unattended-launch-ui-mode"), ExperimentalUI.isNewUI().toString())
}
