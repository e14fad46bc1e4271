/*
 * Builds the extra log entries for the logs uploader from the client log folders next to the
 * current log directory. It finds the folder to scan. Unless lenient mode is on or there is no
 * project, it asks the host over the solution protocol for session fingerprints, waiting up to ten
 * seconds. Each folder whose name matches a pattern is put in the current or the other group by
 * comparing the fingerprints in its sessions file with the host's. The pattern, the entry titles
 * and the error message come from decodeString, which reads a string table that the companion's
 * init builds and caches.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.protocol.ProjectProtocol
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.resolve
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProvider : LogProvider {
  companion object {
    /**
     * Seconds passed to withTimeoutOrNull; when the host does not answer in time, the fingerprint
     * data is null and the host fingerprints count as unavailable.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // per-position masks of the packed string table
    private val maskKeys = intArrayOf(2, 25, 112, 40, 29, 115, 27)

    // shift chosen by the low byte of an entry's first character
    private val shiftTable = intArrayOf(
      188, 71, 233, 85, 198, 149, 87, 177, 114, 240,
      95, 43, 40, 197, 22, 139, 31, 202, 21, 125,
      78, 236, 226, 106, 178, 161, 168, 171, 122, 92,
      155, 3, 248, 72, 152, 249, 111, 222, 243, 17,
      214, 11, 162, 36, 123, 142, 69, 207, 86, 215,
      108, 99, 181, 116, 59, 68, 94, 216, 27, 194,
      115, 210, 133, 137, 67, 28, 33, 212, 239, 96,
      12, 62, 84, 16, 80, 204, 58, 63, 50, 82,
      13, 53, 190, 18, 221, 70, 211, 83, 245, 112,
      141, 196, 2, 187, 230, 77, 157, 186, 229, 45,
      244, 143, 250, 199, 54, 81, 234, 24, 121, 109,
      235, 238, 57, 1, 76, 44, 184, 97, 170, 209,
      225, 41, 164, 132, 89, 227, 206, 7, 148, 145,
      237, 134, 254, 110, 193, 192, 185, 232, 252, 30,
      224, 147, 20, 213, 151, 6, 65, 124, 49, 223,
      107, 127, 73, 150, 146, 228, 56, 119, 126, 135,
      154, 191, 61, 47, 174, 29, 217, 165, 144, 98,
      52, 208, 48, 172, 4, 153, 66, 247, 175, 169,
      88, 160, 120, 117, 113, 180, 176, 166, 131, 32,
      105, 218, 60, 231, 167, 5, 140, 220, 183, 255,
      9, 118, 102, 8, 136, 93, 75, 23, 158, 35,
      14, 55, 25, 179, 201, 79, 38, 64, 90, 51,
      46, 173, 130, 0, 241, 91, 39, 10, 182, 74,
      242, 104, 203, 103, 156, 128, 219, 195, 37, 246,
      159, 34, 138, 26, 163, 200, 101, 251, 42, 189,
      100, 129, 19, 205, 15, 253
    )

    /**
     * Unmasked chunks from init, in the order they were read; decodeString indexes them by slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Caches each slot's decoded text so every slot is decoded at most once.
     */
    private val decodedStrings: Array<String?>

    /**
     * Reads chunks that each follow a length character, and stores each one, unmasked, in the next
     * table slot. The first length is preset; each later length is the character just after the
     * previous chunk. There are two passes, each with its own seed.
     */
    init {
      val table = arrayOfNulls<String>(5)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = '5'.code
      var offset = -1
      var seed = 19
      var lastPart = false
      while (true) {
        // Moves past the length character; starting offset at -1 makes the first chunk begin at 0.
        offset++
        table[count++] = unmask(packed.substring(offset, offset + chunkLength), seed)
        offset += chunkLength
        // A character remains after this chunk, so it is the next chunk's length.
        if (offset < packedLength) {
          chunkLength = packed[offset].code
          continue
        }
        if (lastPart) break
        // the second part is read with its own seed
        packed = ""
        packedLength = packed.length
        chunkLength = 5
        offset = -1
        seed = 39
        lastPart = true
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(5)
    }

    /**
     * XORs each character with seed xor maskKeys[index % 7], so the seven keys repeat. For
     * example, with seed 19, index 8 uses maskKeys[1] = 25, and 19 xor 25 = 10.
     */
    private fun unmask(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      // a chunk of at most one character is unmasked before its length is checked
      var pending = chars.size <= 1
      while (pending || index < chars.size) {
        pending = false
        chars[index] = (chars[index].code xor (seed xor maskKeys[index % 7])).toChar()
        index++
      }
      return String(chars).intern()
    }

    /**
     * Only the low 16 bits of id xor key xor the constant select the slot. The even and odd
     * running keys start from the low and high bytes of salt xor key, minus a shift taken from the
     * table; a negative result wraps into 0..255, so a byte of 10 with a shift of 40 gives 226.
     */
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      val slot = (id xor key xor 0xffffa499.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = salt xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the running key right by 3 within one byte, then XORs in the character just
            // decoded, so each later character depends on the ones before it. A key of 1 becomes
            // 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    val stringKey = 38909140295310L
    val lenientRegex = decodeString(-1031520900 - 17253, 1031520900 + 35159, stringKey.toInt()).toRegex()
    val isEnableLenientRegExp = ThinClientConnectionState.isLenientRegExpEnabled()
    val logDir = PathManager.getLogDir()
    // If the log directory is a client folder, its parent holds the sibling folders to scan, and
    // repLogDir remembers the folder's own name. Otherwise the log directory itself is scanned and
    // repLogDir is null.
    val (repLogDir, hostLogDir) =
      if (isEnableLenientRegExp || lenientRegex.matches(logDir.name)) logDir to logDir.parent
      else null to logDir

    try {
      val fingerprintsData =
        if (isEnableLenientRegExp || project == null) null
        else runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            ProjectProtocol.getSolution(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      val hostFingerprints = if (isEnableLenientRegExp || fingerprintsData == null) null else fingerprintsData.fingerprints
      val currentClientLogs = mutableListOf<Path>()
      val otherClientLogs = mutableListOf<Path>()
      val directories = hostLogDir.toFile().listFiles()
      // the log directory can't be listed
      if (!isEnableLenientRegExp && directories == null) return listOf(LogsEntry("", listOf(hostLogDir)))
      for (clientLogPath in directories!!) {
        // In lenient mode the loop ends at once, so both groups stay empty.
        if (isEnableLenientRegExp) break
        if (!clientLogPath.isDirectory) continue
        if (!lenientRegex.matches(clientLogPath.name)) continue
        val fingerprintsFile = clientLogPath.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A folder with no sessions file gets no fingerprints, so it can only be picked by the
        // name check below.
        val clientFingerprints = if (!fingerprintsFile.exists()) emptyList()
        else FingerprintJsonManager().getFingerprints(fingerprintsFile.toPath(), false)

        // A fingerprint match picks the folder as current. When host fingerprints are unavailable,
        // the folder named like repLogDir is current instead. Every other folder is put in the
        // other group.
        if (hasMatchingFp(clientFingerprints, hostFingerprints)) currentClientLogs.add(clientLogPath.toPath())
        else if (hostFingerprints == null && clientLogPath.name == repLogDir?.name) currentClientLogs.add(clientLogPath.toPath())
        else otherClientLogs.add(clientLogPath.toPath())
      }

      val currentProject = LogsEntry(decodeString(-1031520900 - 17255, -1031520900 - 29131, stringKey.toInt()), currentClientLogs)
      val otherProjects = LogsEntry(decodeString(-1031520900 - 17256, 1031520900 + 23732, stringKey.toInt()), otherClientLogs)

      return listOf(currentProject, otherProjects)
    }
    catch (ex: Exception) {
      // Any failure is logged, and the method returns an empty list.
      LOG.error(decodeString(-1031520900 - 17257, -1031520900 - 46959, stringKey.toInt()), ex)
    }
    return emptyList()
  }

  private fun hasMatchingFp(
    clientFingerprints: List<Fingerprint>?,
    hostFingerprints: List<String>?
  ): Boolean {
    // With the check disabled, both lists are dereferenced with !!. An empty host list gives
    // false; otherwise the result is true at the first client fingerprint found in the host list.
    if (!ThinClientConnectionState.isFingerprintCheckEnabled()) {
      if (hostFingerprints!!.isEmpty()) return false
      for (fingerprint in clientFingerprints!!) {
        if (hostFingerprints.contains(fingerprint.fingerprint)) return true
      }
      return false
    }
    // With the check enabled, a null or empty host list, or a null client list, gives false.
    return if (hostFingerprints.isNullOrEmpty()) false else clientFingerprints?.any { hostFingerprints.contains(it.fingerprint) } ?: false
  }
}
