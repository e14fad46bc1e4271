// Stand-in for the host's API: reads the fingerprints stored for a project (a JSON array of objects with a "fingerprint").
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

class FingerprintJsonManager {
  class Fingerprint(val fingerprint: String)

  val projectFingerprintFilePath: Path get() = PathManager.getConfigDir().resolve("fingerprints.json")

  /** The fingerprints in the file at [path]; none if it is missing (and [ignoreMissing]). */
  fun getFingerprints(path: Path, ignoreMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(path)) {
      if (ignoreMissing) return emptyList()
      throw java.io.FileNotFoundException(path.toString())
    }
    return Regex("\"fingerprint\"\\s*:\\s*\"([^\"]*)\"").findAll(Files.readString(path)).map { Fingerprint(it.groupValues[1]) }.toList()
  }
}
