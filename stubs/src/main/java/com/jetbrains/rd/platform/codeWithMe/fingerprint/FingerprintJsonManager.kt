// Stand-in for the host's API: session fingerprints kept as a JSON array of {"fingerprint": ...} objects.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path

data class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  /** The fingerprints in [path]; a file that can't be read gives none, or fails when [failOnError]. */
  fun getFingerprints(path: Path, failOnError: Boolean): List<Fingerprint> =
    try {
      JsonParser.parseString(Files.readString(path)).asJsonArray.map { Fingerprint(it.asJsonObject.get("fingerprint").asString) }
    }
    catch (e: Exception) {
      if (failOnError) throw e else emptyList()
    }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
