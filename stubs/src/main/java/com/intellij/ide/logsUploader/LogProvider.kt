// Stand-in for the host's API: an extension that adds log files to an uploaded log bundle.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

/** Files shown under one name in the bundle. */
data class LogsEntry(val entryName: String, val files: List<Path>)

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
