// Stand-in for the host's API: the host gathering the extra log files of a log bundle from the registered log providers.
package com.intellij.idea.jobs

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.idea.HostJob
import com.intellij.openapi.extensions.ExtensionPointName

/** `job collect-logs`: asks every registered log provider for its files (no project open) and prints them. */
class CollectLogsJob : HostJob {
  override val name = "collect-logs"
  override fun run(args: List<String>) {
    for (provider in ExtensionPointName<LogProvider>("com.intellij.logProvider").extensionList) {
      for (entry in provider.getAdditionalLogFiles(null)) println("${entry.entryName}: ${entry.files.joinToString(" ")}")
    }
  }
}
