// Stand-in for the host's API: session fingerprints kept as a JSON array of {"fingerprint": ...} objects.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

data class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  /** The fingerprints stored for the project. */
  val projectFingerprintFilePath: Path get() = PathManager.getConfigDir().resolve("fingerprints.json")

  /** The fingerprints in the file at [path]; none if it is missing and [ignoreMissing]. */
  fun getFingerprints(path: Path, ignoreMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(path)) {
      if (ignoreMissing) return emptyList()
      throw java.io.FileNotFoundException(path.toString())
    }
    return JsonParser.parseString(Files.readString(path)).asJsonArray.map { Fingerprint(it.asJsonObject.get("fingerprint").asString) }
  }

  /** Adds the fingerprint to the sessions file in this process's log folder. */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val path = PathManager.getLogDir().resolve(SESSIONS_JSON)
    val sessions = if (Files.isRegularFile(path)) JsonParser.parseString(Files.readString(path)).asJsonArray else JsonArray()
    sessions.add(JsonObject().apply { addProperty("fingerprint", fingerprint.fingerprint) })
    Files.createDirectories(path.parent)
    Files.writeString(path, sessions.toString())
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
