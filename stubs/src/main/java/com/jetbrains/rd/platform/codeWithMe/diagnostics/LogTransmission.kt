// Stand-in for the host's API: failures of moving logs between the sides, and removing temporary files.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Files
import java.nio.file.Path

class LogTransmissionException(message: String) : Exception(message)

/** Deletes [path], a file or a folder with everything in it. */
fun deleteTempDirectory(path: Path) {
  if (!Files.exists(path)) return
  Files.walk(path).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach(Files::delete) }
}
