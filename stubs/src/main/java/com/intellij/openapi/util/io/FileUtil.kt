// Stand-in for the host's API: file helpers.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  @JvmStatic fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    File.createTempFile(prefix.padEnd(3, '_'), suffix).also { if (deleteOnExit) it.deleteOnExit() }

  /** [name] with the characters that file systems refuse replaced by `_`. */
  @JvmStatic fun sanitizeFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1f]"), "_")

  /** Deletes the file, or the directory with all it holds; true when nothing is left. */
  @JvmStatic fun delete(file: File): Boolean {
    file.listFiles()?.forEach { delete(it) }
    return file.delete() || !file.exists()
  }
}
